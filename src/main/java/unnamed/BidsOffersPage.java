/*
 * Shows a bids-and-offers screen for one share code. buildContent sends a BIDSOFFERS request,
 * renders the reply as a ShareTable and, when that table has a second grid, links three of its
 * cells to a BidsSeries chart and subscribes five cells to a PushClient. onChanged receives cell
 * changes, parses each label as a long and passes it to the chart series named Bid, Offer or
 * LstTrade. pauseUpdates and restartUpdates stop and replace the push client, and restartUpdates
 * reads quoteTable, so buildContent must have run first. onResult handles a per-share action menu,
 * the watchlist picker and the ADDTOWATCHLIST request.
 */
package unnamed;

public final class BidsOffersPage extends AppController
    implements ChangeListener
{

    private String shareCode;
    private PushClient updater;
    private PushIndicator pushIndicator;
    private TextBlock addButton;
    private TextBlock updateButton;
    private TextBlock tradeButton;
    private TextBlock graphButton;
    private TextBlock alertButton;
    private TextBlock watchlistButton;
    private ShareTable quoteTable;
    private BidsSeries bidsSeries;
    private ObjectList watchlistChoices = new ObjectList();

    public BidsOffersPage(String shareCode)
    {
        this.shareCode = shareCode;
    }

    /**
     * Replaces this page with a new instance for the same share code, so the request and
     * subscription are made again by the new page; any exception is printed and also shown in a
     * popup.
     */
    public final void reload()
    {
        try
        {
            show(new BidsOffersPage(shareCode));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            PopupManager.showMessage(e.toString());
        }
    }

    public final String getTitle()
    {
        return "Bids and Offers";
    }

    /**
     * Returns early after adding the table when the reply has no second grid; updater and
     * bidsSeries then stay null, which pauseUpdates and restartUpdates check for.
     */
    public final void buildContent()
    {
        contentPanel = new Panel(false);
        String fieldLabels[];
        int fieldColors[];
        boolean fieldBolds[];
        pushIndicator = new PushIndicator();
        TextPanel title = new TextPanel((new StringBuffer()).append("Bids and Offers for ").append(shareCode).toString());
        title.setIndicator(pushIndicator);
        // Puts the listener at one third of its width in from the right edge; with width 30 it
        // sits at width - 40.
        pushIndicator.posX = width - (pushIndicator.width << 2) / 3;
        contentPanel.addChild(title);
        // The reply text goes straight to ShareTable, which supplies grid and, when present,
        // secondGrid.
        PropertyBag request = Network.createRequest(Network.baseUrl, "BIDSOFFERS");
        request.put("SHARECODE", shareCode);
        String responseText = Network.send(request);
        quoteTable = new ShareTable(responseText);
        contentPanel.addChild(quoteTable);
        // Without a second grid there is no last-trade cell, so neither the chart nor the push
        // client is set up.
        if(quoteTable.secondGrid == null)
            return;
        // The three arrays are parallel, one entry per series, and the labels must match the
        // series names that onChanged passes to bidsSeries.update.
        fieldLabels = new String[] {
            "Bid", "Offer", "LstTrade"
        };
        fieldColors = new int[] {
            0x9900ff00, 0x99ff0000, 0x99ffffff
        };
        fieldBolds = new boolean[] {
            false, false, true
        };
        // Registers this page as change listener on the bid, offer and last-trade cells; onChanged
        // compares its argument against these same three cells by identity.
        quoteTable.grid.cells[0][1].listener = this;
        quoteTable.grid.cells[0][2].listener = this;
        quoteTable.secondGrid.cells[1][1].listener = this;
        bidsSeries = new BidsSeries(fieldLabels, fieldColors, fieldBolds);
        Panel seriesPanel = new Panel(true);
        seriesPanel.addChild(bidsSeries);
        contentPanel.addChild(seriesPanel);
        // The push client is given the same indicator that sits in the title panel.
        updater = new PushClient(pushIndicator);
        // The order of these cells is the subscription order given to the push client. restartUpdates()
        // builds the same list and must stay in step with it.
        ValueItem items[] = new ValueItem[5];
        items[0] = quoteTable.grid.cells[0][0];
        items[1] = quoteTable.grid.cells[0][1];
        items[2] = quoteTable.grid.cells[0][2];
        items[3] = quoteTable.grid.cells[0][3];
        items[4] = quoteTable.secondGrid.cells[1][1];
        updater.subscribe(shareCode, items);
        updater.start();
    }

    /**
     * The checks are separate ifs rather than else-ifs, and super.onResult runs after them, so the
     * base class also sees every action, including ones handled here.
     */
    public final void onResult(Object action)
    {
        if(action == watchlistButton)
        {
            FramedBox menu = new FramedBox();
            menu.addChild(new DividerWidget(0xffffa500));
            // Each label is kept in a field so a later onResult call can recognise it by identity;
            // opening the menu again replaces them with new labels.
            addButton = new ActionLabel((new StringBuffer()).append("Add ").append(shareCode).append(" to WL").toString(), this);
            menu.addChild(addButton);
            updateButton = new ActionLabel((new StringBuffer()).append("Update Portfolio: ").append(shareCode).toString(), this);
            menu.addChild(updateButton);
            tradeButton = new ActionLabel((new StringBuffer()).append("Trade: ").append(shareCode).toString(), this);
            menu.addChild(tradeButton);
            graphButton = new ActionLabel((new StringBuffer()).append("Graph: ").append(shareCode).toString(), this);
            menu.addChild(graphButton);
            alertButton = new ActionLabel((new StringBuffer()).append("Set Alert: ").append(shareCode).toString(), this);
            menu.addChild(alertButton);
            showPopup(menu, true);
        }
        if(action == updateButton)
            show(new PortfolioUpdateScreen(shareCode));
        if(action == tradeButton)
            show(new ShareTradeScreen(shareCode));
        if(action == graphButton)
            show(new StockGraphPage(shareCode));
        // Watchlist codes are cached in a static on WatchlistScreen. While that is null, a
        // LoadWatchlistsThread is started with this page; otherwise the picker opens at once.
        if(action == addButton)
            if(WatchlistScreen.watchlistCodes == null)
            {
                LoadWatchlistsThread thread = new LoadWatchlistsThread(this);
                thread.start();
            } else
            {
                showWatchlistPicker();
            }
        if(action == alertButton)
            show(new ShareAlertScreen(shareCode));
        // The chosen label's index in watchlistChoices matches its index in watchlistCodes,
        // because showWatchlistPicker fills the list in the same loop order; for example, the
        // third label sends watchlistCodes[2]. The server's reply text is shown for 5000.
        if(watchlistChoices.contains(action))
        {
            int choice = watchlistChoices.indexOf(action);
            PropertyBag request = Network.createRequest(Network.baseUrl, "ADDTOWATCHLIST");
            request.put("WATCHLIST", WatchlistScreen.watchlistCodes[choice]);
            request.put("STOCKCODE", shareCode);
            String responseText = Network.send(request);
            PopupManager.showMessage(responseText, 5000);
        }
        super.onResult(action);
    }

    /**
     * Shows a message and stops when the codes are null or empty. Otherwise it clears the previous
     * labels, so indexes restart at 0 for this popup.
     */
    public final void showWatchlistPicker()
    {
        if(WatchlistScreen.watchlistCodes == null)
        {
            PopupManager.showMessage("Critical Error in WL Dialog: Watchlists not found!");
            return;
        }
        if(WatchlistScreen.watchlistCodes.length == 0)
        {
            PopupManager.showMessage("Error adding share: You have no watchlists.");
            return;
        }
        FramedBox menu = new FramedBox();
        menu.addChild(new TextBlock((new StringBuffer()).append("Select the WL to add ").append(shareCode).append(" to:").toString()));
        watchlistChoices.clear();
        for(int i = 0; i < WatchlistScreen.watchlistCodes.length; i++)
        {
            ActionLabel item = new ActionLabel(WatchlistScreen.watchlistCodes[i], this);
            watchlistChoices.add(item);
            menu.addChild(item);
        }

        showPopup(menu, true);
    }

    /**
     * Creates the share's menu entry that onResult uses to open the watchlist and trade menu.
     */
    public final void addMenuItems(FramedBox menu)
    {
        watchlistButton = new ActionLabel((new StringBuffer()).append(shareCode).append("...").toString(), this);
        menu.addChild(watchlistButton);
        menu.addChild(new DividerWidget(0xffffa500));
        menu.addChild(new NaviBarPanel());
        menu.addChild(new DividerWidget(0xffffa500));
    }

    /**
     * Only clears the running flags. Both null checks cover a page whose table had no second grid.
     */
    public final void pauseUpdates()
    {
        if(updater != null && updater.isAlive())
            updater.running = false;
        if(bidsSeries != null)
            bidsSeries.running = false;
    }

    /**
     * Clears the old client's running flag and subscribes and starts a new PushClient with the
     * same five cells. Unlike pauseUpdates, it dereferences quoteTable.
     */
    public final void restartUpdates()
    {
        if(updater != null && updater.isAlive())
            updater.running = false;
        if(quoteTable.secondGrid == null)
            return;
        updater = new PushClient(pushIndicator);
        ValueItem items[] = new ValueItem[5];
        items[0] = quoteTable.grid.cells[0][0];
        items[1] = quoteTable.grid.cells[0][1];
        items[2] = quoteTable.grid.cells[0][2];
        items[3] = quoteTable.grid.cells[0][3];
        items[4] = quoteTable.secondGrid.cells[1][1];
        updater.subscribe(shareCode, items);
        updater.start();
        // This point is reached only when a second grid exists, which is also the case in which
        // buildContent created bidsSeries.
        if(bidsSeries != null)
            bidsSeries.refresh();
    }

    /**
     * Each cell label must hold a whole number. A label such as "12.5" makes Long.parseLong throw,
     * and the exception message is shown in a popup instead of the chart being updated.
     */
    public final void onChanged(Object cell)
    {
        try
        {
            if(cell == quoteTable.grid.cells[0][1])
                bidsSeries.update("Bid", Long.parseLong(((ValueItem)cell).label));
            if(cell == quoteTable.grid.cells[0][2])
                bidsSeries.update("Offer", Long.parseLong(((ValueItem)cell).label));
            if(cell == quoteTable.secondGrid.cells[1][1])
                bidsSeries.update("LstTrade", Long.parseLong(((ValueItem)cell).label));
        }
        catch(Exception ee)
        {
            PopupManager.showMessage(ee.getMessage());
        }
    }
}
