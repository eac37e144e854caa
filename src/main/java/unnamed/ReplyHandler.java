package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * This interface has methods to handle server responses (parsing
 * and writing).
 */
public interface ReplyHandler {
    /**
     * Parses the value read from in, whose schema type is named type.
     */
    Object parse(XmlPullParser in, String type) throws IOException, XmlPullParserException;

    void write(XmlSerializer out, Object o) throws IOException;

    /**
     * Registers this handler with the registry.
     */
    void handle(Registry registry);
}
