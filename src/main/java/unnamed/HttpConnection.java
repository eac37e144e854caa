package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;

/** An HTTP connection opened for reading and writing, as SoapHttpTransport uses it. */
final class HttpConnection {
    private final javax.microedition.io.HttpConnection connection;

    HttpConnection(String url) throws IOException {
        connection = (javax.microedition.io.HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
    }

    void setRequestProperty(String key, String value) throws IOException {
        connection.setRequestProperty(key, value);
    }

    void setRequestMethod(String method) throws IOException {
        connection.setRequestMethod(method);
    }

    OutputStream openOutputStream() throws IOException {
        return connection.openOutputStream();
    }

    InputStream openInputStream() throws IOException {
        return connection.openInputStream();
    }

    void close() throws IOException {
        connection.close();
    }
}
