package unnamed;

import org.xmlpull.v1.XmlPullParser;

/** A parsed XML document; parse() reads from the start of the input to its end. */
final class XmlDocument extends XmlNode {
    XmlElement getRoot() {
        for (int i = 0; i < size(); i++) {
            if (getType(i) == XmlPullParser.START_TAG) {
                return getElementNode(i);
            }
        }
        // A document with no start tag, such as one with only comments or text, throws here.
        throw new RuntimeException("no root element");
    }
}
