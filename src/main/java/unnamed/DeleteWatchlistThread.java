package unnamed;

/**
 * Thread that deletes the current watchlist
 */
final class DeleteWatchlistThread extends Thread {
    /**
     * Constructor - the screen is not kept
     */
    DeleteWatchlistThread(WatchlistScreen s) {
    }


    /**
     * Main execution method.
     */
    public final void run() {
        //Request deletion of the watchlist
        PropertyBag p = Network.createRequest(Network.baseUrl, "DELETEWATCHLIST");
        // Uses the selection current at the time the thread runs.
        p.put("WATCHLISTCODE", WatchlistScreen.watchlistCodes[WatchlistScreen.selectedWatchlist]);

        //Send the request and get the result string
        String s = Network.send(p);

        //Show the message string
        PopupManager.showMessage(s, 5000);

        //Reset the watchlists in the selector
        WatchlistScreen.selectedWatchlist = 0;

        AppController.show(new WatchlistScreen());
    }
}
