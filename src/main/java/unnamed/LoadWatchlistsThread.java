package unnamed;

/**
 * Load watchlists into memory right before they need to be displayed
 */
final class LoadWatchlistsThread extends Thread {
    private BidsOffersPage screen;
    private StockActionMenu menu;

    /**
     * Constructor - just stores references
     */
    LoadWatchlistsThread(BidsOffersPage s) {
        screen = s;
    }

    LoadWatchlistsThread(StockActionMenu m) {
        menu = m;
    }


    /**
     * Main execution method.
     */
    public final void run() {
        //Overlay UI with busy dialog
        Dialog d = new Dialog("Loading...", 0, null);
        PopupManager.showDialog(d, 0);

        //Load the watchlists
        WatchlistScreen.loadWatchlists();

        //Remove the dialog
        PopupManager.hideDialog(d);

        //Call the screen or menu method to show the watchlist picker
        if (screen != null) {
            screen.showWatchlistPicker();
        } else {
            menu.showWatchlistPicker();
        }
    }
}
