package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class ShareSearchTest {

    @Test
    public void aPrefixListsTheMatchingShares() throws Exception {
        PortfolioTest.login();
        App.mainMenu("Share Search");
        final SearchScreen search = (SearchScreen) App.waitFor(ShareSearchScreen.class).contentPanel.children.elements[0];
        App.onLoop(new Runnable() {
            public void run() {
                search.searchField.setText("S");
            }
        });
        App.menu("Submit");
        for (int i = 0; i < 100 && search.resultsTable == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("Share results for S", search.title.textItem.getText());
        assertEquals(2, search.resultsTable.rowCount);
        assertEquals("SBK", search.resultsTable.grid.cells[0][0].label);
        assertEquals("SHP", search.resultsTable.grid.cells[1][0].label);
    }
}
