package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope: its namespaces, the headers and body read from the reply, and the body
 * written by a subclass.
 */
public abstract class SoapRequest {
    /**
     * This is the SOAP 1.1 envelope namespace; Registry matches a Fault against it.
     */
    final String namespace = "http://schemas.xmlsoap.org/soap/envelope/";
    final String enc = "http://schemas.xmlsoap.org/soap/encoding/";
    final String xsd = "http://www.w3.org/2001/XMLSchema";
    final String xsi = "http://www.w3.org/2001/XMLSchema-instance";
    String encodingStyle;
    XmlElement[] headerIn;
    Object response;

    static boolean parseBoolean(String s) {
        // Only "1" and "true" are true, in any case and with surrounding space. Null throws.
        s = s.trim().toLowerCase();
        return s.equals("1") || s.equals("true");
    }

    /** Called on the Body start tag; returns on the Body end tag. */
    abstract void parseBody(XmlPullParser reader) throws IOException, XmlPullParserException;

    abstract void writeBody(XmlSerializer writer) throws IOException;
}
