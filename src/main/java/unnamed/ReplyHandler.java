package unnamed;

import java.io.IOException;

/**
 * This interface has methods to handle server responses (parsing
 * and writing).
 */
public interface ReplyHandler {
    /**
     * Parses the reply read from in for the given id.
     */
    Object parse(Reader in, String id) throws IOException, NestedParseException;

    void write(Writer out, Object o) throws IOException;

    /**
     * Registers this handler with the registry.
     */
    void handle(Registry registry);
}
