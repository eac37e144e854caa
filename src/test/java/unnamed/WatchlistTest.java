/*
 * Signs in as a second user and creates a watchlist named Tech. It finds MTN through the search
 * panel inside the watchlist screen and adds it to Tech. It then removes the share and deletes the
 * list, checking the detail grid and the stored list names after each change. After each action
 * the test reads the screen again through App.next from the previous screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import MCI.App;

public class WatchlistTest {

    @Test
    public void aCreatedListTakesAShareAndBothCanBeDeleted() throws Exception {
        LoginTest.login("newbie", "newbie123");
        App.waitFor(PortfolioScreen.class);
        App.mainMenu("Watchlist");
        WatchlistScreen screen = App.waitFor(WatchlistScreen.class);
        App.menu("WL Options");
        App.menu("Create new WL");
        App.enterText("Tech");
        screen = (WatchlistScreen) App.next(screen);
        App.press(-2); // the watchlist choice
        App.press(-5);
        App.activate(App.find(AppController.primaryPanel, "Tech"));
        screen = (WatchlistScreen) App.next(screen);

        // The search panel is taken as the fifth child of the watchlist screen's content panel.
        final SearchScreen search = (SearchScreen) screen.contentPanel.children.elements[4];
        App.onLoop(new Runnable() {
            public void run() {
                search.searchField.setText("MTN");
            }
        });
        App.press(-2);
        App.press(-2); // the search field
        App.menu("Submit");
        // Waits up to ten seconds for the first results table to appear. Unlike the share search
        // test, there is no earlier table here, so the loop waits for the field to stop being
        // null.
        for (int i = 0; i < 100 && search.resultsTable == null; i++) {
            Thread.sleep(100);
        }
        App.press(-2);
        App.press(-2); // the MTN cell
        App.menu("MTN...");
        App.activate(App.find(AppController.primaryPanel, "Add MTN to WL"));
        App.activate(App.find(AppController.primaryPanel, "Tech"));
        App.mainMenu("Watchlist");
        screen = (WatchlistScreen) App.next(screen);
        assertEquals("MTN", screen.watchlistDetail.grid.cells[0][0].label);

        App.menu("WL Options");
        App.menu("Delete MTN from WL");
        screen = (WatchlistScreen) App.next(screen);
        // With its only share removed, the grid's first cell holds the empty-list message instead
        // of a share code.
        assertEquals("Watchlist Tech is empty", screen.watchlistDetail.grid.cells[0][0].label);
        App.menu("WL Options");
        App.menu("Delete WL: Tech");
        App.next(screen);
        assertFalse(Arrays.asList(WatchlistScreen.watchlistNames).contains("Tech"));
    }
}
