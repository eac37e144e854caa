/*
 * Tests Network.send in two cases. Against the test server after login, the accounts reply must
 * list both accounts. With nothing listening on the port, the answer must be text starting
 * "Connection error".
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class NetworkTest {

    @Test
    public void aRequestCarriesTheSignedInUserAndReturnsTheServersAnswer() throws Exception {
        PortfolioTest.login();
        String accounts = Network.send(Network.createRequest(Network.baseUrl, "RETURNACCOUNTS"));
        assertTrue(accounts, accounts.startsWith("ACC1001|ACC1002&"));
    }

    @Test
    public void withNoServerListeningTheAnswerIsReadableText() throws Exception {
        App.start();
        String url = System.getProperty("metrade.service.url");
        // Binding port 0 and closing at once gives a local port with nothing listening. The URL
        // property is restored in finally.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("metrade.service.url", "http://127.0.0.1:" + closed.getLocalPort() + "/service");
        try {
            String answer = Network.send(Network.createRequest(Network.baseUrl, "RETURNACCOUNTS"));
            assertTrue(answer, answer.startsWith("Connection error"));
        } finally {
            System.setProperty("metrade.service.url", url);
        }
    }
}
