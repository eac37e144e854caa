/*
 * Turns a PropertyBag into an RPC call body and reads the reply back. register keys read handlers
 * by "namespace:name" and write entries by value class; writeBody looks up each property's value
 * class, and parseBody each returned element's xsi:type.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * An RPC envelope: writes a PropertyBag as the method element with one typed child per property,
 * and reads the first child of the reply's response element as the response.
 */
public final class Registry extends SoapRequest {
    private final PropertyBag request;
    private final Hashtable readers = new Hashtable();
    private final Hashtable writers = new Hashtable();

    Registry(PropertyBag request) {
        this.request = request;
        new TypedValueSerializer().handle(this);
    }

    void register(String namespace, String name, Class type, ReplyHandler handler) {
        readers.put(namespace + ":" + name, handler);
        writers.put(type, new Object[] {namespace, name, handler});
    }

    void parseBody(XmlPullParser reader) throws IOException, XmlPullParserException {
        reader.nextTag();
        if (reader.getName().equals("Fault") && namespace.equals(reader.getNamespace())) {
            String message = null;
            // Reads up to the Fault element's own end tag, keeping the text of any faultstring
            // met; the depth check lets end tags of nested elements pass.
            for (int depth = reader.getDepth(); reader.next() != XmlPullParser.END_TAG || reader.getDepth() > depth; ) {
                if (reader.getEventType() == XmlPullParser.START_TAG && reader.getName().equals("faultstring")) {
                    message = reader.nextText();
                }
            }
            response = new SoapFault(message);
        } else {
            // Every child of the response element is read, so the parser reaches the response's
            // end tag, but only the first child's value becomes the response.
            while (reader.nextTag() == XmlPullParser.START_TAG) {
                String type = reader.getAttributeValue(xsi, "type");
                int colon = type.indexOf(':');
                String name = type.substring(colon + 1);
                Object value = ((ReplyHandler) readers.get(reader.getNamespace(type.substring(0, colon)) + ":" + name)).parse(reader, name);
                if (response == null) {
                    response = value;
                }
            }
        }
        // Moves from the response or Fault end tag to the Body end tag, where parseBody must
        // return.
        reader.nextTag();
    }

    void writeBody(XmlSerializer writer) throws IOException {
        writer.startTag(request.name, request.typeName);
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < request.getCount(); i++) {
            request.copyDescriptor(i, info);
            Object[] type = (Object[]) writers.get(info.valueType);
            writer.startTag(null, info.name);
            // getPrefix with create set gives the type namespace a prefix, declaring it on first
            // use.
            writer.attribute(xsi, "type", writer.getPrefix((String) type[0], true) + ":" + type[1]);
            ((ReplyHandler) type[2]).write(writer, request.getValue(i));
            writer.endTag(null, info.name);
        }
        writer.endTag(request.name, request.typeName);
    }
}
