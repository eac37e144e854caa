package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base for messages that serialize a request as a SOAP envelope.
 */
public abstract class SoapMessage
{
    protected String soapAction;
    private String xmlHeader;
    
    public SoapMessage() {
        xmlHeader = "";
    }
    
    public SoapMessage(final String soapAction) {
        xmlHeader = "";
        this.soapAction = soapAction;
    }
    
    protected final byte[] serialize(final SoapRequest soapRequest) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream;
        (byteArrayOutputStream = new ByteArrayOutputStream()).write(xmlHeader.getBytes());
        final Writer writer;
        (writer = new Writer()).open(byteArrayOutputStream, null);
        final Writer writer2 = writer;
        final SoapRequest soapRequest2 = soapRequest;
        // These attributes are set before the Envelope start tag so they land on the Envelope.
        writer2.attribute("i", soapRequest2.requestId);
        writer2.attribute("d", soapRequest2.timestamp);
        writer2.attribute("c", soapRequest2.clientId);
        writer2.attribute("v", soapRequest2.namespacePrefix);
        // Empty Header, then Body filled by the request, then both closed in reverse order.
        writer2.startTag(soapRequest2.namespacePrefix, "Envelope");
        writer2.startTag(soapRequest2.namespacePrefix, "Header");
        writer2.endTag(soapRequest2.namespacePrefix, "Header");
        writer2.startTag(soapRequest2.namespacePrefix, "Body");
        soapRequest2.writeBody(writer2);
        writer2.endTag(soapRequest2.namespacePrefix, "Body");
        writer2.endTag(soapRequest2.namespacePrefix, "Envelope");
        writer.endDocument();
        // A CR LF pair ends the serialized message.
        byteArrayOutputStream.write(13);
        byteArrayOutputStream.write(10);
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }
}
