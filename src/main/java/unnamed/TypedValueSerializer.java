package unnamed;

import java.io.IOException;

/**
 * Reads and writes int, long, string and boolean values as plain text.
 */
final class TypedValueSerializer implements ReplyHandler
{
    public final Object parse(final Reader reader, final String s) throws IOException, NestedParseException {
        final String text = reader.readText();
        // Only the first letter of the type name picks the conversion; an unknown letter throws.
        switch (s.charAt(0)) {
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
    
    public final void write(final Writer writer, final Object o) throws IOException {
        // Any value is written as its toString text.
        writer.writeText(o.toString());
    }
    
    public final void handle(final Registry registry) {
        registry.register(registry.typeTable, "int", TypeInfo.INTEGER_TYPE, this);
        registry.register(registry.typeTable, "long", TypeInfo.LONG_TYPE, this);
        registry.register(registry.typeTable, "string", TypeInfo.STRING_TYPE, this);
        registry.register(registry.typeTable, "boolean", TypeInfo.BOOLEAN_TYPE, this);
    }
}
