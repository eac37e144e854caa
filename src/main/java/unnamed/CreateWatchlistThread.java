package unnamed;

/**
 * Thread that creates a watchlist
 */
final class CreateWatchlistThread extends Thread {
    private final WatchlistScreen screen;


    /**
     * Constructor - just stores references
     */
    CreateWatchlistThread(WatchlistScreen s) {
        screen = s;
    }


    /**
     * Main execution method.
     */
    public final void run() {
        TextBlock widget = new TextBlock("");
        TextInputScreen input = new TextInputScreen("Watchlist Name:", 6, 0, widget);
        input.show();

        //Wait for the input box to be OK'd or cancelled
        while (input.active) {
            try {
                Thread.sleep(100);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty name, such as after a cancel, aborts and clears the busy state.
        if (widget.getText().equals("")) {
            PopupManager.showMessage("You must enter a name for the new watchlist!", 5000);
            this.screen.setBusy(false);
            return;
        }

        //Request a new (blank) watchlist
        PropertyBag p = Network.createRequest(Network.baseUrl, "ADDWATCHLIST");
        p.put("WATCHLIST", widget.getText());

        //Send the request and get the result string
        String s = Network.send(p);

        //Show the message string
        PopupManager.showMessage(s, 5000);

        //Reset the watchlists in the selector
        WatchlistScreen.selectedWatchlist = 0;

        AppController.show(new WatchlistScreen());
    }
}
