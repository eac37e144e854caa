/*
 * Tests the portfolio screen and supplies the login and table helpers used across the suite. login
 * clears AccountRegistry's cached accounts and selects account 0 before signing in as demo, so
 * each test starts alike. table returns the first ShareTable child, and row matches a share code
 * against column 0. The tests check holdings in two accounts, the share menu entries and a tap on
 * the table headings.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class PortfolioTest {

    /** Logs in as demo with the first account chosen and no accounts cached, as after a fresh start. */
    static PortfolioScreen login() throws Exception {
        App.start();
        // The field is reached by reflection with setAccessible, and setting the static to null
        // drops accounts loaded by an earlier test.
        java.lang.reflect.Field accounts = AccountRegistry.class.getDeclaredField("accounts");
        accounts.setAccessible(true);
        accounts.set(null, null);
        AccountRegistry.selectedAccount = 0;
        LoginTest.login("demo", "demo123");
        return App.waitFor(PortfolioScreen.class);
    }

    /** Chooses another account in the portfolio's account picker, which shows the one chosen now. */
    static PortfolioScreen chooseAccount(PortfolioScreen screen, String shown, String chosen) throws Exception {
        // The picker opens from the container of the label showing the current account.
        App.activate(App.find(screen.contentPanel, shown).container);
        App.activate(App.find(AppController.primaryPanel, chosen));
        return App.waitFor(PortfolioScreen.class);
    }

    /** The portfolio's table of holdings. */
    static ShareTable table(PortfolioScreen screen) {
        int t = 0;
        // The table is the first ShareTable child, wherever other widgets come before it.
        while (!(screen.contentPanel.children.elements[t] instanceof ShareTable)) {
            t++;
        }
        return (ShareTable) screen.contentPanel.children.elements[t];
    }

    /** The cells of the portfolio table's row for the code, or null. */
    static ValueItem[] row(PortfolioScreen screen, String code) {
        ValueItem[][] cells = table(screen).grid.cells;
        for (int i = 0; i < cells.length; i++) {
            if (cells[i][0].label.equals(code)) {
                return cells[i];
            }
        }
        return null;
    }

    @Test
    public void showsHoldingsSwitchesAccountAndOffersTheShareMenu() throws Exception {
        PortfolioScreen portfolio = login();
        // Column 1 holds each holding's quantity as text.
        assertEquals("100", row(portfolio, "AGL")[1].label);
        assertEquals("500", row(portfolio, "SBK")[1].label);
        assertEquals("200", row(portfolio, "MTN")[1].label);

        App.press(-2);
        App.press(-5);
        App.activate(App.find(AppController.primaryPanel, "SBK..."));
        for (String entry : new String[]{"SBK - Details", "Add SBK to WL", "Update Portfolio: SBK", "Trade: SBK", "Graph: SBK", "Set Alert: SBK"}) {
            App.find(AppController.primaryPanel, entry);
        }
        App.press(-7);

        portfolio = chooseAccount(portfolio, "ACC1001", "ACC1002");
        assertEquals("1000", row(portfolio, "FSR")[1].label);
        assertEquals("150", row(portfolio, "SHP")[1].label);
        // ACC1002 holds no AGL, so row finds no match and returns null.
        assertNull(row(portfolio, "AGL"));
    }

    @Test
    public void aTapOnTheTableHeadingsSelectsItsFirstRow() throws Exception {
        PortfolioScreen portfolio = login();
        TableView grid = table(portfolio).grid;
        // A cell outside the first row is selected first, so the move back to row 0 can be seen.
        App.select(grid, 2, 1);
        Rect bounds = grid.getBounds();
        // The tap lands 2 pixels in from the grid's left edge on its top edge, in screen
        // coordinates once the scroll offsets are taken off; e.g. a grid at (10, 120) with scrollY
        // 40 and scrollX 0 is tapped at (12, 80).
        App.tap(bounds.x + 2 - portfolio.scrollX, bounds.y - portfolio.scrollY);
        assertEquals(0, grid.selectedRow);
    }
}
