/*
 * Sends a serialized SOAP request by HTTP POST and parses the reply envelope back into the same
 * request object. call serializes first, opens the connection and writes the body. It then walks
 * Envelope, an optional Header whose element children go to headerIn, and Body, which the request
 * parses itself. The connection and input stream are held in fields so close can release them.
 * close clears inProgress, so if it runs during a call the finally block throws
 * InterruptedIOException instead of closing. A SoapFault response is thrown after cleanup.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP transport over HTTP. Requests are sent with POST and the
 * response envelope is parsed from the connection's input stream.
 */

public final class SoapHttpTransport extends SoapMessage {
    public SoapHttpTransport(String aUrl) {
        super(aUrl);
    }

    private HttpConnection conn;
    private OutputStream os;
    private InputStream is;
    private boolean inProgress = false;
    public final void call(String soapAction, SoapRequest e)
            throws IOException, XmlPullParserException {
        // A null action is sent as a pair of double quotes.
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        // Serializing before opening keeps a serialization failure from opening a connection; the
        // length also fills Content-Length.
        byte[] bs = serialize(e);
        try {
            inProgress = true;
            conn = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
            conn.setRequestProperty("SOAPAction", soapAction);
            conn.setRequestProperty("Content-Type", "text/xml");
            conn.setRequestProperty("Content-Length", "" + bs.length);
            conn.setRequestProperty("User-Agent", "kSOAP/2.0");
            conn.setRequestMethod("POST");
            os = conn.openOutputStream();
            os.write(bs, 0, bs.length);
            os.close();
            is = conn.openInputStream();
            KXmlParser reader = new KXmlParser();
            // Namespace processing lets require match element names within the request's
            // namespace.
            reader.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            reader.setInput(is, null);
            reader.nextTag();
            reader.require(XmlPullParser.START_TAG, e.namespace, "Envelope");
            // Body's encodingStyle later replaces this value, with null if Body lacks the
            // attribute.
            e.encodingStyle = reader.getAttributeValue(e.namespace, "encodingStyle");
            reader.nextTag();
            // optional header: keep its child elements
            if (reader.getEventType() == XmlPullParser.START_TAG && reader.getNamespace().equals(e.namespace) && reader.getName().equals("Header")) {
                reader.nextTag();
                XmlNode headers = new XmlNode();
                headers.parse(reader);
                // Counting first sizes headerIn exactly; children for which getElementNode returns
                // null are skipped.
                int count = 0;
                for (int i = 0; i < headers.size(); i++) {
                    if (headers.getElementNode(i) != null) {
                        count++;
                    }
                }
                e.headerIn = new XmlElement[count];
                int j = 0;
                for (int i = 0; i < headers.size(); i++) {
                    XmlElement header = headers.getElementNode(i);
                    if (header != null) {
                        e.headerIn[j++] = header;
                    }
                }
                reader.require(XmlPullParser.END_TAG, e.namespace, "Header");
                reader.nextTag();
            }
            reader.require(XmlPullParser.START_TAG, e.namespace, "Body");
            e.encodingStyle = reader.getAttributeValue(e.namespace, "encodingStyle");
            e.parseBody(reader);
            reader.require(XmlPullParser.END_TAG, e.namespace, "Body");
            reader.nextTag();
            reader.require(XmlPullParser.END_TAG, e.namespace, "Envelope");
        } finally {
            if (inProgress) {
                close();
            } else {
                // This exception also replaces any exception already leaving the try block.
                throw new InterruptedIOException();
            }
        }
        // Checked after the finally, so the connection is released before the fault propagates.
        if (e.response instanceof SoapFault) {
            throw (SoapFault) e.response;
        }
    }

    public final void close() {
        inProgress = false;
        if (is != null) {
            // Close errors are swallowed so the connection still gets closed and fields reset.
            try {
                is.close();
            } catch (Throwable ignored) {
            }
            is = null;
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (Throwable ignored) {
            }
            conn = null;
        }
    }
}
