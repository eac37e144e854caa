/*
 * Covers the login screen: its masked password, its "No" save choice, its soft-key menu entries,
 * and what good and expired credentials lead to. The login helper shows a new LoginScreen each
 * time, so other tests can call it from any screen to reach the portfolio.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class LoginTest {

    /** Shows a new login screen, types the credentials and submits them from the soft-key menu. */
    static void login(final String user, final String password) throws Exception {
        App.start();
        AppController.show(new LoginScreen());
        final LoginScreen login = App.waitFor(LoginScreen.class);
        // The fields are set inside App.onLoop, as every field edit in these tests is, rather than
        // from the test thread.
        App.onLoop(new Runnable() {
            public void run() {
                login.userField.valueField.setText(user);
                login.passwordField.valueField.setText(password);
            }
        });
        App.menu("Submit");
    }

    @Test
    public void startsOnTheLoginScreenWithItsFields() throws Exception {
        App.start();
        AppController.show(new LoginScreen());
        LoginScreen login = App.waitFor(LoginScreen.class);
        assertTrue(login.passwordField.valueField.masked);
        assertEquals("No", login.saveChoice.selectedText);
        App.press(-6);
        for (String entry : new String[]{"Submit", "Options", "Exit", "Previous Page"}) {
            App.find(AppController.primaryPanel, entry);
        }
    }

    @Test
    public void theRightPasswordOpensThePortfolioAndAnExpiredTrialDoesNot() throws Exception {
        login("demo", "demo123");
        App.waitFor(PortfolioScreen.class);
        // A good login leaves the user's name in Network.session.
        assertEquals("demo", Network.session);

        login("expired", "expired123");
        // The pause lets the expired-trial reply arrive first. After it, the login screen shows
        // its notice, no session is kept and the stored password is empty.
        Thread.sleep(2000);
        LoginScreen screen = App.waitFor(LoginScreen.class);
        assertTrue(screen.expiredNotice.visible);
        assertNull(Network.session);
        assertEquals("", Network.password);
    }
}
