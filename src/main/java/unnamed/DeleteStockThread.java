package unnamed;

/**
 * Thread that removes a stock from the current watchlist
 */
final class DeleteStockThread extends Thread {
    private final WatchlistScreen screen;

    /**
     * Constructor - just stores references
     */
    DeleteStockThread(WatchlistScreen s) {
        screen = s;
    }


    /**
     * Main execution method.
     */
    public final void run() {

        //Request removal of the selected stock
        PropertyBag p = Network.createRequest(Network.baseUrl, "DELETEFROMWATCHLIST");
        p.put("WATCHLIST", WatchlistScreen.watchlistCodes[WatchlistScreen.selectedWatchlist]);
        // Requires a cell to be selected in the grid when the thread runs.
        p.put("STOCKCODE", screen.watchlistDetail.grid.getSelectedCell().label);

        //Send the request and get the result string
        String s = Network.send(p);

        //Show the message string
        PopupManager.showMessage(s, 5000);

        // Reloads the screen so the list reflects the server state.
        AppController.show(new WatchlistScreen());
    }
}
