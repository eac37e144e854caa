package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class LoginTest {

    @Test
    public void startsOnTheLoginScreenWithItsFields() throws Exception {
        App.start();
        AppController.show(new LoginScreen());
        LoginScreen login = App.waitFor(LoginScreen.class);
        assertTrue(login.passwordField.valueField.masked);
        assertEquals("No", login.saveChoice.selected2);
        App.press(-6);
        for (String entry : new String[]{"Submit", "Options", "Exit", "Previous Page"}) {
            App.find(AppController.primaryPanel, entry);
        }
    }
}
