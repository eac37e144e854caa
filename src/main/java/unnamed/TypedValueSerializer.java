/*
 * Maps the XML Schema int, long, string and boolean types to Java values and back. handle
 * registers this single object for all four types, parse converts an element's text according to
 * its type, and write emits the value's toString.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

final class TypedValueSerializer implements ReplyHandler
{
    public final Object parse(final XmlPullParser reader, final String typeName) throws IOException, XmlPullParserException {
        final String text = reader.nextText();
        // Only the first letter of typeName picks the branch, so "long" goes to 'l'. Any other
        // letter throws, and a badly formed number throws NumberFormatException.
        switch (typeName.charAt(0)) {
            case 's': {
                return text;
            }
            case 'i': {
                return new Integer(Integer.parseInt(text));
            }
            case 'l': {
                return new Long(Long.parseLong(text));
            }
            case 'b': {
                return new Boolean(SoapRequest.parseBoolean(text));
            }
            default: {
                throw new RuntimeException();
            }
        }
    }
    
    public final void write(final XmlSerializer writer, final Object value) throws IOException {
        writer.text(value.toString());
    }
    
    public final void handle(final Registry registry) {
        registry.register(registry.xsd, "int", TypeInfo.INTEGER_TYPE, this);
        registry.register(registry.xsd, "long", TypeInfo.LONG_TYPE, this);
        registry.register(registry.xsd, "string", TypeInfo.STRING_TYPE, this);
        registry.register(registry.xsd, "boolean", TypeInfo.BOOLEAN_TYPE, this);
    }
}
