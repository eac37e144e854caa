package unnamed;

/**
 * The watchlist screen. Has an option at top to select the watchlist to display.
 * Prices of the shown stocks are kept current through push updates.
 */
public final class WatchlistScreen extends AppController implements ChangeListener {
    //Which watchlist is currently selected
    public static int selectedWatchlist = 0;
    public static String[] watchlistCodes, watchlistNames;

    ShareTable watchlistDetail;    //The watchlist
    private PushClient quoteUpdater;
    private PushIndicator header;
    ///Watchlist choice option
    private ChoiceOption watchlistChooser;
    ///Cmd buttons
    private TextBlock optionsButton;        //Opens the watchlist options menu
    private TextBlock createButton;            //Create new watchlist
    private TextBlock deleteWatchlistButton;//Delete the current watchlist
    private TextBlock deleteStockButton;    //Delete a stock from the current watchlist

    /**
     * @return String representing the screen's title.
     */
    public final String getTitle() {
        return "Watchlist";
    }


    public final void buildContent() {
        //create root panel
        contentPanel = new Panel(false);

        header = new PushIndicator();
        TextPanel headerText = new TextPanel("Watchlist");
        headerText.setIndicator(header);
        // Places the indicator a third of its width in from the right edge, e.g. width 30 gives
        // width - 40.
        header.posX = width - (4 * header.width) / 3;
        contentPanel.addChild(headerText);

        //Populate list of watchlists
        String s = Network.send(Network.createRequest(Network.baseUrl, "RETURNWATCHLISTS"));
        String[] parts = StringUtil.split(s, "&");

        // Reply is "names&codes", each list split on "|"; names and codes share indices.
        WatchlistScreen.watchlistNames = StringUtil.split(parts[0], "|");
        WatchlistScreen.watchlistCodes = StringUtil.split(parts[1], "|");

        //Add the chooser component
        watchlistChooser = new ChoiceOption("Choose Watchlist: ", watchlistNames, WatchlistScreen.selectedWatchlist);
        watchlistChooser.listener = this;

        //Retrieve watchlist detail
        PropertyBag p = Network.createRequest(Network.baseUrl, "RETURNWATCHLISTDETAIL");
        // selectedWatchlist must be a valid index into watchlistCodes.
        p.put("WATCHLIST", watchlistCodes[WatchlistScreen.selectedWatchlist]);
        String detail = Network.send(p);
        //create ShareTable
        watchlistDetail = new ShareTable(detail);

        contentPanel.addChild(watchlistDetail);
        contentPanel.addChild(watchlistChooser);
        contentPanel.addChild(new TextBlock(""));

        this.contentPanel.addChild(new SearchScreen());

        //Watchlist is currently empty; don't initialise push updates
        if (!watchlistDetail.grid.cells[0][0].shareable) {
            return;
        }

        //Create subscriber
        quoteUpdater = new PushClient(header);
        ValueItem[] updaters = null;

        for (int x = 0; x < watchlistDetail.rowCount; x++) {
            // Only slot 4 carries the price cell; the other slots stay null.
            updaters = new ValueItem[5];
            updaters[4] = watchlistDetail.grid.cells[x][1];
            // Price changes come back through onItemEvent, which recomputes the percent column.
            watchlistDetail.grid.cells[x][1].listener = this;

            //Add subscription with given updaters
            quoteUpdater.subscribe(watchlistDetail.grid.cells[x][0].label, updaters);
        }

        // Sent after every stock subscription.
        quoteUpdater.subscribe("LAST_TRADE_ONLY", null);

        //Start the push updater
        quoteUpdater.start();
    }

    public final void pauseUpdates() {
        // Stopping is only a flag; the client thread ends on its own.
        if (quoteUpdater != null && quoteUpdater.isAlive())
            quoteUpdater.running = false;
    }


    /**
     * Stops the running push updater and subscribes again for all shown stocks.
     */
    public final void restartUpdates() {
        if (quoteUpdater != null && quoteUpdater.isAlive())
            quoteUpdater.running = false;

        //Watchlist is currently empty; don't initialise push updates
        if (!watchlistDetail.grid.cells[0][0].shareable)
            return;

        // A new client is needed because the old thread cannot be restarted.
        quoteUpdater = new PushClient(header);
        ValueItem[] updaters = null;
        //create subscriptions for all display cells
        int lines = watchlistDetail.rowCount;
        for (int x = 0; x < lines; x++) {
            updaters = new ValueItem[5];
            updaters[4] = watchlistDetail.grid.cells[x][1];
            watchlistDetail.grid.cells[x][1].listener = this;
            //Add subscription with given updaters
            quoteUpdater.subscribe(watchlistDetail.grid.cells[x][0].label, updaters);
        }
        quoteUpdater.subscribe("LAST_TRADE_ONLY", null);
        quoteUpdater.start();
    }

    public final void addMenuItems(FramedBox menu) {
        //Options button for deleting watchlist stock, creating a new watchlist,
        //and deleting a watchlist
        optionsButton = new ActionLabel("WL Options", this);
        menu.addChild(optionsButton);

        menu.addChild(new DividerWidget(0xffffa500));

        menu.addChild(new NaviBarPanel());

        menu.addChild(new DividerWidget(0xffffa500));
    }

    /**
     * Handles a changed watchlist choice and updated price cells.
     */
    public final void onChanged(Object source) {
        //Watchlist selected
        if (source == watchlistChooser) {
            selectedWatchlist = watchlistChooser.index;

            //Reload the screen with the chosen watchlist
            AppController.show(new WatchlistScreen());
        }

        if (source instanceof ValueItem) {
            ValueItem updateTarget = (ValueItem) source;
            try {
                // Both prices are scaled by 10000 so the division keeps two decimals, e.g. 105 vs
                // 100 gives 500, shown as "5.00%".
                long currentValue = Long.parseLong(watchlistDetail.grid.cells[updateTarget.level][1].label) * 10000;
                long previousValue = Long.parseLong(watchlistDetail.grid.cells[updateTarget.level][2].label) * 10000;
                //Change in hundredths of a percent
                long change = (currentValue - previousValue) / (previousValue / 10000);
                boolean minus = false;
                if (change < 0) {
                    minus = true;
                    change = Math.abs(change);
                }
                String pChange = Long.toString(change);
                // Pads to three digits so a decimal point always has a digit before it, e.g. 5
                // becomes "0.05%".
                while (pChange.length() < 3) {
                    pChange = "0" + pChange;
                }
                if (minus) {
                    pChange = "-" + pChange;
                }
                pChange = pChange.substring(0, pChange.length() - 2) + "." + pChange.substring(pChange.length() - 2) + "%";
                watchlistDetail.grid.cells[updateTarget.level][3].setText(pChange);
            }
            catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Handle action events.
     * This screen deals with the option and stock events.
     */
    public final void onResult(Object source) {
        super.onResult(source);

        //Options button pressed
        if (source == optionsButton) {
            //Pop up a menu for creating new watchlists, deleting the current wl, or deleting a stock from the current wl
            FramedBox createDelete = new FramedBox();
            createDelete.addChild(new DividerWidget(0xffffa500));

            createButton = (TextBlock) createDelete.addChild(new ActionLabel("Create new WL", this));

            deleteWatchlistButton = (TextBlock) createDelete.addChild(new ActionLabel("Delete WL: " +
                    watchlistNames[selectedWatchlist], this));

            // The delete-stock entry is offered only when a non-empty row is selected.
            if (watchlistDetail.grid.selected && watchlistDetail.grid.getSelectedCell().highlighted) {
                deleteStockButton = (TextBlock) createDelete.addChild(new ActionLabel("Delete " +
                        watchlistDetail.grid.getSelectedCell().label +
                        " from WL", this));
            }

            showPopup(createDelete, true);
        }

        //Delete watchlist selected
        if (source == deleteWatchlistButton) {
            setBusy(true);

            //Run the request on its own thread
            DeleteWatchlistThread dwThread = new DeleteWatchlistThread(this);
            dwThread.start();
        }

        if (source == deleteStockButton) {
            setBusy(true);

            DeleteStockThread dsThread = new DeleteStockThread(this);
            dsThread.start();
        }

        if (source == createButton) {
            setBusy(true);

            CreateWatchlistThread cwThread = new CreateWatchlistThread(this);
            cwThread.start();
        }
    }

    /**
     * Loads once; later calls reuse the cached lists.
     */
    public static void loadWatchlists() {

        //Only load if not loaded yet
        if (WatchlistScreen.watchlistCodes == null) {
            //Retrieve the watchlist list
            String s = Network.send(Network.createRequest(Network.baseUrl, "RETURNWATCHLISTS"));
            String[] parts = StringUtil.split(s, "&");

            WatchlistScreen.watchlistNames = StringUtil.split(parts[0], "|");
            WatchlistScreen.watchlistCodes = StringUtil.split(parts[1], "|");
        }
    }
}
