/*
 * Subclasses hold a target url and turn a SoapRequest into the bytes of a SOAP envelope. serialize
 * writes the header string, then an Envelope that holds an empty Header and a Body. The Body's
 * content comes from the request's writeBody, and all three elements use the request's namespace.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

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
        // These prefixes are set before the Envelope start tag so they are declared on the Envelope.
        writer.setPrefix("i", soapRequest.xsi);
        writer.setPrefix("d", soapRequest.xsd);
        writer.setPrefix("c", soapRequest.enc);
        writer.setPrefix("v", soapRequest.namespace);
        writer.startTag(soapRequest.namespace, "Envelope");
        writer.startTag(soapRequest.namespace, "Header");
        writer.endTag(soapRequest.namespace, "Header");
        writer.startTag(soapRequest.namespace, "Body");
        soapRequest.writeBody(writer);
        writer.endTag(soapRequest.namespace, "Body");
        writer.endTag(soapRequest.namespace, "Envelope");
        writer.endDocument();
        // After the envelope, a carriage return and a line feed are written before the bytes are
        // returned.
        byteArrayOutputStream.write(13);
        byteArrayOutputStream.write(10);
        byteArrayOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }
}
