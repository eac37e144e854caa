/*
 * Builds a pop-up of actions for the selected table cell and handles clicks on them itself.
 * onAttach adds entries chosen by the cell's editable, shareable and indexed flags, and each
 * ActionLabel is kept in a field with this menu as its listener. onResult tells the clicked label
 * apart by comparing it by reference with those fields, then opens a screen, starts a thread or
 * sends a request. The "..." entry opens a second pop-up, and adding to a watchlist opens a third
 * built by showWatchlistPicker.
 */
package unnamed;

/**
 * A pop-up of actions for the selected cell. It answers its own ActionLabel items through onResult.
 */
public final class StockActionMenu extends TableView implements ResultListener {

    private TextBlock detailsItem;
    private TextBlock addToWatchlistItem;
    private TextBlock updatePortfolioItem;
    private TextBlock tradeItem;
    private TextBlock graphItem;
    private TextBlock setAlertItem;
    private TextBlock moreItem;
    private TextBlock editAlertItem;
    private TextBlock deleteAlertItem;
    private ObjectList watchlistItems = new ObjectList();

    /**
     * rowHeadings and columns are not passed on; the superclass gets null in their places.
     */
    public StockActionMenu(String[][] itemData, String[][] rowHeadings, String[] columns, String[][] cellData) {
        super(itemData, null,null,cellData);
    }

    @Override
    public final void onAttach(FramedBox window) {
        // Edit and delete entries appear only for an editable cell. A shareable cell gets the
        // "..." entry, and the direct graph entry appears only when the cell is not shareable but
        // is indexed.
        if (cells[selectedRow][selectedCol].editable) {
            editAlertItem = new ActionLabel("Edit Alert: " + getSelectedCell().label, this);
            window.addChild(editAlertItem);
            deleteAlertItem = new ActionLabel("Delete Alert: " + getSelectedCell().label, this);
            window.addChild(deleteAlertItem);
        }
        if (cells[selectedRow][selectedCol].shareable) {
            moreItem = new ActionLabel(getSelectedCell().label + "...", this);
            window.addChild(moreItem);
        } else {
            if (cells[selectedRow][selectedCol].indexed) {
                graphItem = new ActionLabel("Graph: " + getSelectedCell().label, this);
                window.addChild(graphItem);
            }
        }
    }

    @Override
    public final void onResult(final Object source) {
        // Each check is a separate if and compares by reference, so a click only matches the label
        // object that this menu stored in that field.
        if (source == moreItem) {
            // The labels built here also report back to this listener and overwrite the fields, so
            // their clicks are handled by the checks below.
            FramedBox menu = new FramedBox();
            menu.addChild(new DividerWidget(0xFFFFA500));

            detailsItem = new ActionLabel(getSelectedCell().label + " - Details", this);
            menu.addChild(detailsItem);
            addToWatchlistItem = new ActionLabel("Add " + getSelectedCell().label + " to WL", this);
            menu.addChild(addToWatchlistItem);
            updatePortfolioItem = new ActionLabel("Update Portfolio: " + getSelectedCell().label, this);
            menu.addChild(updatePortfolioItem);
            tradeItem = new ActionLabel("Trade: " + getSelectedCell().label, this);
            menu.addChild(tradeItem);
            graphItem = new ActionLabel("Graph: " + getSelectedCell().label, this);
            menu.addChild(graphItem);
            setAlertItem = new ActionLabel("Set Alert: " + getSelectedCell().label, this);
            menu.addChild(setAlertItem);

            screen.showPopup(menu, true);
        }

        if (source == detailsItem) {
            AppController.show(new BidsOffersPage(getSelectedCell().label));
        }

        if (source == updatePortfolioItem) {
            AppController.show(new PortfolioUpdateScreen(getSelectedCell().label));
        }

        if (source == tradeItem) {
            AppController.show(new ShareTradeScreen(getSelectedCell().label));
        }

        if (source == graphItem) {
            AppController.show(new StockGraphPage(getSelectedCell().label));
        }

        //add to watchlist
        if (source == addToWatchlistItem) {
            // A null code array means the watchlists are not loaded yet, so a thread is started
            // with this menu. When they are loaded, the picker opens at once.
            if (WatchlistScreen.watchlistCodes == null) {
                LoadWatchlistsThread thread = new LoadWatchlistsThread(this);
                thread.start();
            } else {
                showWatchlistPicker();
            }
        }

        if (source == setAlertItem) {
            AppController.show(new ShareAlertScreen(getSelectedCell().linkTarget));
        }

        if (source == editAlertItem) {
            // detail must hold at least four comma-separated fields. For "a,b,c,d" the screen gets
            // d, b, c, and parts[0] is not used.
            String[] parts = StringUtil.split(getSelectedCell().detail, ",");
            AppController.show(new ShareAlertScreen(parts[3], parts[1], parts[2]));
        }

        if (source == deleteAlertItem) {
            screen.setBusy(true);
            AlertDeleteThread thread = new AlertDeleteThread(this);
            thread.start();
        }

        // A label's position in watchlistItems matches its watchlist's position in watchlistCodes,
        // because the picker fills both in the same order.
        if (watchlistItems.contains(source)) {
            int index = watchlistItems.indexOf(source);

            PropertyBag request = Network.createRequest(Network.baseUrl, "ADDTOWATCHLIST");
            request.put("WATCHLIST", WatchlistScreen.watchlistCodes[index]);
            request.put("STOCKCODE", getSelectedCell().linkTarget);
            PopupManager.showMessage(Network.send(request), 5000);
        }
    }

    public final void showWatchlistPicker() {
        if (WatchlistScreen.watchlistCodes == null) {
            PopupManager.showMessage("Critical Error in WL Dialog: Watchlists not found!");
            return;
        }

        if (WatchlistScreen.watchlistCodes.length == 0) {
            PopupManager.showMessage("Error adding share: You have no watchlists.");
            return;
        }

        FramedBox menu = new FramedBox();
        menu.addChild(new DividerWidget(0xFFFFA500));
        menu.addChild(new TextBlock("Select the WL to add " + getSelectedCell().linkTarget + " to:"));
        // Clearing first restarts the positions at zero, so labels from an earlier picker can no
        // longer match.
        watchlistItems.clear();
        ActionLabel component;
        // The loop runs over the codes and reads the names at the same index, so watchlistNames
        // needs at least as many entries as watchlistCodes.
        for (int i = 0; i < WatchlistScreen.watchlistCodes.length; i++) {
            component = new ActionLabel(WatchlistScreen.watchlistNames[i], this);
            watchlistItems.add(component);
            menu.addChild(component);
        }
       AppController.instance.showPopup(menu,true);
    }
}
