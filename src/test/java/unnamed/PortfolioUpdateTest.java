package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class PortfolioUpdateTest {

    /** Opens "Update Portfolio: KIO" for the chosen account, which holds no KIO yet. */
    private static PortfolioUpdateScreen openUnheldKio() throws Exception {
        AppController.show(new PortfolioUpdateScreen("KIO"));
        PortfolioUpdateScreen update = App.waitFor(PortfolioUpdateScreen.class);
        // The second child of the "held: " row shows the current quantity. A value of 0 confirms
        // the chosen account holds none.
        assertEquals("0", ((TextBlock) App.find(update.contentPanel, "held: ").container.children.elements[1]).getText());
        return update;
    }

    @Test
    public void updatesAHoldingAndThePortfolioShowsIt() throws Exception {
        PortfolioTest.login();
        // The screen "Update Portfolio: X" opens; KIO is held by no one, so no other test sees it.
        final PortfolioUpdateScreen update = openUnheldKio();
        App.onLoop(new Runnable() {
            public void run() {
                update.quantityField.setText("3");
                update.costPriceField.setText("1250");
            }
        });
        // The value is 3 × 1250c = 3750c, which shows as starting "R 37".
        App.find(update.contentPanel, "R 37");
        App.onLoop(new Runnable() {
            public void run() {
                update.quantityField.setText("3x");
            }
        });
        // A quantity that is not a number gives a value of R 0.
        App.find(update.contentPanel, "R 0");
        App.onLoop(new Runnable() {
            public void run() {
                update.quantityField.setText("7");
            }
        });
        App.menu("Submit");
        PortfolioScreen portfolio = App.waitFor(PortfolioScreen.class);
        assertEquals("7", PortfolioTest.row(portfolio, "KIO")[1].label);
        // The server's record holds 7 as well, not only the screen.
        assertEquals("7", App.control("holding?user=demo&stock=KIO").trim());

        // With the second account chosen, the held figure and the update are that account's.
        PortfolioTest.chooseAccount(portfolio, "ACC1001", "ACC1002");
        final PortfolioUpdateScreen second = openUnheldKio();
        App.onLoop(new Runnable() {
            public void run() {
                second.quantityField.setText("4");
            }
        });
        App.menu("Submit");
        assertEquals("4", PortfolioTest.row(App.waitFor(PortfolioScreen.class), "KIO")[1].label);
        // The control query reads the user's first account, so the ACC1002 update leaves that
        // record at 7.
        assertEquals("7", App.control("holding?user=demo&stock=KIO").trim());
    }
}
