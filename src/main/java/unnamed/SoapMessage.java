package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

/**
 * Base for messages that serialize a request as a SOAP envelope.
 */
public abstract class SoapMessage
{
    protected String url;
    private String xmlHeader;
    
    public SoapMessage() {
        xmlHeader = "";
    }
    
    public SoapMessage(final String url) {
        xmlHeader = "";
        this.url = url;
    }
    
    protected final byte[] serialize(final SoapRequest soapRequest) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream;
        (byteArrayOutputStream = new ByteArrayOutputStream()).write(xmlHeader.getBytes());
        final XmlSerializer writer;
        (writer = new KXmlSerializer()).setOutput(byteArrayOutputStream, null);
        final XmlSerializer writer2 = writer;
        final SoapRequest soapRequest2 = soapRequest;
        // These prefixes are set before the Envelope start tag so they are declared on the Envelope.
        writer2.setPrefix("i", soapRequest2.xsi);
        writer2.setPrefix("d", soapRequest2.xsd);
        writer2.setPrefix("c", soapRequest2.enc);
        writer2.setPrefix("v", soapRequest2.namespace);
        // Empty Header, then Body filled by the request, then both closed in reverse order.
        writer2.startTag(soapRequest2.namespace, "Envelope");
        writer2.startTag(soapRequest2.namespace, "Header");
        writer2.endTag(soapRequest2.namespace, "Header");
        writer2.startTag(soapRequest2.namespace, "Body");
        soapRequest2.writeBody(writer2);
        writer2.endTag(soapRequest2.namespace, "Body");
        writer2.endTag(soapRequest2.namespace, "Envelope");
        writer.endDocument();
        // A CR LF pair ends the serialized message.
        byteArrayOutputStream.write(13);
        byteArrayOutputStream.write(10);
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }
}
