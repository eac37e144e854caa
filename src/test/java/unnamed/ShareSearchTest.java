/*
 * Drives the share search screen after sign-in. A helper types a query, submits it and polls until
 * the screen swaps in a new results table. The test checks whether the heading fits on one line,
 * and which rows a one-letter prefix lists.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class ShareSearchTest {

    /** Types the text into the search field, submits it and waits for the new results. */
    private static void search(final SearchScreen search, final String text) throws Exception {
        ShareTable old = search.resultsTable;
        App.onLoop(new Runnable() {
            public void run() {
                search.searchField.setText(text);
            }
        });
        App.menu("Submit");
        // Polls every 100 ms for up to ten seconds. It stops early once the table reference
        // differs from the one saved before submitting, so that reference must be read before the
        // menu action.
        for (int i = 0; i < 100 && search.resultsTable == old; i++) {
            Thread.sleep(100);
        }
        App.idle();
    }

    @Test
    public void aPrefixListsTheMatchingShares() throws Exception {
        PortfolioTest.login();
        App.mainMenu("Share Search");
        final SearchScreen search = (SearchScreen) App.waitFor(ShareSearchScreen.class).contentPanel.children.elements[0];
        // This long query gives a heading that cannot fit on one line. The check after the short
        // query then shows that fitsOneLine is set again rather than left over from this search.
        search(search, "NO SUCH SHARE ANYWHERE");
        assertFalse(search.title.textItem.fitsOneLine);
        search(search, "S");
        assertEquals("Share results for S", search.title.textItem.getText());
        // The short heading is one line again after the long one.
        assertTrue(search.title.textItem.fitsOneLine);
        assertEquals(2, search.resultsTable.rowCount);
        assertEquals("SBK", search.resultsTable.grid.cells[0][0].label);
        assertEquals("SHP", search.resultsTable.grid.cells[1][0].label);
    }
}
