package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Downloads a whole HTTP body into a byte array, returning null on a non-200 status, unknown or
 * zero length, or any exception.
 */
public final class HttpUtil {
  public static byte[] fetchBytes(String url)
  {
    try
    {
      HttpConnection connection = null;
      InputStream stream = null;
      try
      {
        int responseCode;
        if ((responseCode = (connection = (HttpConnection)Connector.open(url))
          .getResponseCode()) != HttpConnection.HTTP_OK) {
          throw new IOException("HTTP response code: " + responseCode);
        }
        stream = connection.openInputStream();
        connection.getType();
        
        // HttpConnection.getLength gives -1 when no length header is sent, so such responses
        // return null.
        int length = (int)connection.getLength();
        if (length <= 0) {
          return null;
        }
        int amount = 0;
        byte[] bytes = new byte[length];
        // Reads until length bytes arrive or read returns -1; on early end the array is still
        // returned with its unread tail left zero.
        for (int i = 0; (amount != length) && (i != -1); amount += i) {
          i = stream.read(bytes, amount, length - amount);
        }
        return bytes;
      } catch (Exception e) {
        return null;
      }
      finally {
        // A failure while closing is caught by the outer catch, which turns it into null.
        if (stream != null)
          stream.close();
        if (connection != null) {
          connection.close();
        }
      }
    }
    catch (Exception e) {
      return null;
    }
  }
}
