/*
 * XML element node that reads itself from an XmlPullParser standing on its start tag and writes
 * itself back through an XmlSerializer. parse records the tag's namespace declarations and
 * attributes, hands the content to the XmlNode superclass, then checks and consumes the end tag.
 * write emits the declarations as prefixes, then the start tag, attributes, contents and end tag.
 * Attributes are kept as namespace, name and value arrays in insertion order.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class XmlElement extends XmlNode {

	protected String namespace;
	protected String name;
	private Vector attributes;
	private XmlNode parent;
	private Vector entries;

	/**
	 * Element creation is forwarded to the parent when one is set.
	 */
	public final XmlElement createElement(String namespace, String name) {
		return this.parent == null ? super.createElement(namespace, name) : this.parent.createElement(namespace, name);
	}

	public final String getName() {
		return name;
	}

	/**
	 * Entries are the namespace prefixes and URIs declared on this tag; attributes come from the
	 * current tag. A non-empty element with no children gets one empty typed child of
	 * kind IGNORABLE_WHITESPACE.
	 */
	public final void parse(XmlPullParser reader) throws IOException, XmlPullParserException {
		// This tag's declarations are those between the namespace count at the parent depth and
		// the count at this depth.
		int start = reader.getNamespaceCount(reader.getDepth() - 1);
		for (int nsIndex = start; nsIndex < reader.getNamespaceCount(reader.getDepth()); ++nsIndex) {
			String key = reader.getNamespacePrefix(nsIndex);
			String entryValue = reader.getNamespaceUri(nsIndex);
			if (this.entries == null) {
				this.entries = new Vector();
			}
			this.entries.addElement(new String[]{key, entryValue});
		}

		for (int attrIndex = 0; attrIndex < reader.getAttributeCount(); ++attrIndex) {
			putAttribute(reader.getAttributeNamespace(attrIndex), reader.getAttributeName(attrIndex), reader.getAttributeValue(attrIndex));
		}

		// For an empty tag such as <a/>, nextToken moves straight to its END_TAG, so no content is
		// parsed.
		if (reader.isEmptyElementTag()) {
			reader.nextToken();
		} else {
			reader.nextToken();
			super.parse(reader);
			if (this.size() == 0) {
				this.addTyped(XmlPullParser.IGNORABLE_WHITESPACE, "");
			}

		}
		// The namespace and name are checked against the closing tag before it is consumed.
		reader.require(XmlPullParser.END_TAG, namespace, this.name);
		// Consumes the end tag, leaving the parser on the token after this element.
		reader.nextToken();
	}

	/**
	 * An attribute with the same namespace and name gets its value replaced, or is removed when
	 * value is null; a null namespace is stored as the empty string.
	 */
	private void putAttribute(String namespace, String name, String value) {
		if (this.attributes == null) {
			this.attributes = new Vector();
		}

		if (namespace == null) {
			namespace = "";
		}

		String[] entry;
		for (int index = this.attributes.size() - 1; index >= 0; --index) {
			if (((entry = (String[]) this.attributes.elementAt(index))[0]).equals(namespace) && entry[1].equals(name)) {
				if (value == null) {
					this.attributes.removeElementAt(index);
				} else {
					entry[2] = value;
				}

				return;
			}
		}

		entry = new String[]{namespace, name, value};
		this.attributes.addElement(entry);
	}

	protected final void setParent(XmlNode node) {
		this.parent = node;
	}

	/**
	 * Prefixes are set before startTag so the serializer declares them on this element's tag.
	 */
	public final void write(XmlSerializer writer) throws IOException {
		if (this.entries != null) {
			for (int index = 0; index < this.entries.size(); ++index) {
				String key = ((String[]) this.entries.elementAt(index))[0];
				writer.setPrefix(key, ((String[]) this.entries.elementAt(index))[1]);
			}
		}
		writer.startTag(this.namespace, this.name);
		int count = this.attributes == null ? 0 : this.attributes.size();
		for (int index = 0; index < count; ++index) {
			String namespace = ((String[]) this.attributes.elementAt(index))[0];
			String attrName = ((String[]) this.attributes.elementAt(index))[1];
			writer.attribute(namespace, attrName, ((String[]) this.attributes.elementAt(index))[2]);
		}

		writeContents(writer);
		writer.endTag(this.namespace, this.name);
	}
}
