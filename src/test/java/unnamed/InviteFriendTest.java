/*
 * Fills the invite form's three fields on the app loop and moves to Submit with key presses. It
 * then polls the app's "invites" control every 100 ms, up to 100 times, until the name appears. It
 * expects the three values joined by '|'.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class InviteFriendTest {

    @Test
    public void anInvitationIsRecordedWithTheThreeValues() throws Exception {
        PortfolioTest.login();
        App.mainMenu("Invite A Friend");
        final Container form = App.waitFor(InviteFriendScreen.class).contentPanel;
        final String[] typed = {"Thandi", "thandi@example.com", "0821234567"};
        App.onLoop(new Runnable() {
            public void run() {
                for (int i = 0; i < 3; i++) {
                    ((LabeledField) form.children.elements[i + 1]).valueField.setText(typed[i]);
                }
            }
        });
        App.press(-2);
        App.press(-2);
        App.press(-2); // Submit
        App.press(-5);
        String invites = "";
        for (int i = 0; i < 100 && !invites.contains("Thandi|"); i++) {
            Thread.sleep(100);
            invites = App.control("invites");
        }
        assertTrue(invites, invites.contains("Thandi|thandi@example.com|0821234567"));
    }
}
