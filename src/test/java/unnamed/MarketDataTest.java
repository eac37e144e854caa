/*
 * Checks market data: choosing the Banks sector through key presses and the drop-down leads to a
 * page listing exactly two shares, in a fixed order. A table cell written as "label^Index,target"
 * is parsed into an indexed cell that links to the target.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class MarketDataTest {

    @Test
    public void aChosenSectorShowsOnlyItsShares() throws Exception {
        PortfolioTest.login();
        App.mainMenu("Market Data");
        App.waitFor(MarketListPage.class);
        App.press(-2); // "Shares by Sector"
        App.press(-5); // its menu
        App.press(-2); // the sector choice
        App.press(-5); // its drop-down
        App.activate(App.find(AppController.primaryPanel, "Banks"));
        App.press(-5);
        App.press(-2);
        App.press(-2); // Submit
        App.press(-5);
        MarketDataPage page = App.waitFor(MarketDataPage.class);
        ShareTable table = (ShareTable) page.contentPanel.children.elements[1];
        assertEquals(2, table.rowCount);
        assertEquals("SBK", table.grid.cells[0][0].label);
        assertEquals("FSR", table.grid.cells[1][0].label);
    }

    @Test
    public void anIndexCellIsAnIndexedLinkToItsTarget() throws Exception {
        App.start();
        // One row whose first cell, "Top 40^Index,J200", must come out indexed with link target
        // "J200"; the "|1" after it is a second cell.
        ValueItem cell = new ShareTable("Top 40^Index,J200|1").grid.cells[0][0];
        assertTrue(cell.indexed);
        assertEquals("J200", cell.linkTarget);
    }
}
