/*
 * Keeps an ordered list of child nodes, each paired with an XmlPullParser event type, and can fill
 * the list from a parser or write it back to a serializer. elements and types are created together
 * on the first insert and always change at the same index, so position n in one matches position n
 * in the other. Elements are XmlElement objects whose parent is set to this list; every other
 * entry is a String.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlNode
{
    /**
     * Null until the first insert; since size is 0 until then, the getters need an index below
     * size.
     */
    private Vector elements;
    /**
     * One char per entry holding that entry's event type code, kept parallel to elements.
     */
    private StringBuffer types;
    
    public void insertElement(final int n, final int type, final Object o) {
        if (o == null) {
            throw new NullPointerException();
        }
        if (elements == null) {
            elements = new Vector();
            types = new StringBuffer();
        }
        // START_TAG must be an XmlElement, which is then bound to this list; every other type must
        // be a String.
        if (type == XmlPullParser.START_TAG) {
            if (!(o instanceof XmlElement)) {
                throw new RuntimeException("Element obj expected)");
            }
            ((XmlElement)o).setParent(this);
        }
        else if (!(o instanceof String)) {
            throw new RuntimeException("String expected");
        }
        elements.insertElementAt(o, n);
        // The type code is stored as a char at the same index, which keeps both lists aligned; for
        // example, inserting at 0 shifts every existing entry and its type up by one.
        types.insert(n, (char)type);
    }
    
    public final void addTyped(final int type, final Object o) {
        // Appends at the end, because size is the index just past the last entry.
        insertElement(size(), type, o);
    }
    
    public XmlElement createElement(final String namespace, final String name) {
        // A null namespace becomes the empty string.
        final XmlElement element;
        (element = new XmlElement()).namespace = ((namespace == null) ? "" : namespace);
        element.name = name;
        return element;
    }
    
    public final Object getElement(final int n) {
        return elements.elementAt(n);
    }
    
    public final int size() {
        if (elements == null) {
            return 0;
        }
        return elements.size();
    }
    
    public final XmlElement getElementNode(final int n) {
        final Object element;
        // Returns null for text, comments and other String entries.
        if ((element = this.getElement(n)) instanceof XmlElement) {
            return (XmlElement)element;
        }
        return null;
    }
    
    public final String getString(final int n) {
        // Returns null for any entry whose type is not a text type, even if that entry holds a
        // String.
        if (this.isTextType(n)) {
            return (String)this.getElement(n);
        }
        return null;
    }
    
    /**
     * Widens the stored char back to the int event code.
     */
    public final int getType(final int n) {
        return types.charAt(n);
    }
    
    public final boolean isTextType(final int n) {
        final int type = this.getType(n);
        // TEXT, CDSECT and IGNORABLE_WHITESPACE count as text, so getString returns null for any
        // other type.
        return type == XmlPullParser.TEXT || type == XmlPullParser.IGNORABLE_WHITESPACE || type == XmlPullParser.CDSECT;
    }
    
    /**
     * Reads nodes until END_DOCUMENT or END_TAG; elements parse their own content, other nodes
     * are stored and the reader advances.
     */
    public void parse(final XmlPullParser reader) throws IOException, XmlPullParserException {
        boolean done = false;
        do {
            int eventType;
            // The reader's current event is checked first, so parsing starts at whatever event the
            // reader is already on.
            switch (eventType = reader.getEventType()) {
                case XmlPullParser.END_DOCUMENT:
                case XmlPullParser.END_TAG: {
                    // An END_TAG or END_DOCUMENT stops the loop without advancing the reader,
                    // which leaves that event for the caller.
                    done = true;
                    break;
                }
                case XmlPullParser.START_TAG: {
                    final XmlElement element = this.createElement(reader.getNamespace(), reader.getName());
                    this.addTyped(XmlPullParser.START_TAG, element);
                    // The element is added to this list before its content is parsed; the new
                    // element then takes over reading.
                    element.parse(reader);
                    break;
                }
                default: {
                    if (reader.getText() != null) {
                        // ENTITY_REF with text is stored as TEXT; ENTITY_REF without text but with
                        // a value keeps its type.
                        this.addTyped((eventType == XmlPullParser.ENTITY_REF) ? XmlPullParser.TEXT : eventType, reader.getText());
                    }
                    else if (eventType == XmlPullParser.ENTITY_REF && reader.getName() != null) {
                        this.addTyped(XmlPullParser.ENTITY_REF, reader.getName());
                    }
                    // Advancing with nextToken rather than next reports comments, processing
                    // instructions and whitespace as events of their own, so they are kept as
                    // well.
                    reader.nextToken();
                    break;
                }
            }
        } while (!done);
    }
    
    /**
     * Finishes with endDocument, unlike writeContents, which writes only the entries.
     */
    public void write(final XmlSerializer writer) throws IOException {
        this.writeContents(writer);
        writer.endDocument();
    }
    
    public final void writeContents(final XmlSerializer writer) throws IOException {
        if (elements == null) {
            return;
        }
        // Entries are written in their stored order, and each entry's String goes to the
        // serializer call for its type; an unrecognised type code throws.
        for (int i = 0, size = elements.size(); i < size; ++i) {
            final int type = this.getType(i);
            final Object element = elements.elementAt(i);
            switch (type) {
                case XmlPullParser.COMMENT: {
                    writer.comment((String)element);
                    break;
                }
                case XmlPullParser.TEXT: {
                    writer.text((String)element);
                    break;
                }
                case XmlPullParser.CDSECT: {
                    writer.cdsect((String)element);
                    break;
                }
                case XmlPullParser.PROCESSING_INSTRUCTION: {
                    writer.processingInstruction((String)element);
                    break;
                }
                case XmlPullParser.START_TAG: {
                    ((XmlElement)element).write(writer);
                    break;
                }
                case XmlPullParser.ENTITY_REF: {
                    writer.entityRef((String)element);
                    break;
                }
                case XmlPullParser.DOCDECL: {
                    writer.docdecl((String)element);
                    break;
                }
                case XmlPullParser.IGNORABLE_WHITESPACE: {
                    // Ignorable whitespace is written back as ordinary text.
                    writer.text((String)element);
                    break;
                }
                default: {
                    throw new RuntimeException("Illegal type: " + type);
                }
            }
        }
    }
}
