package unnamed;

public final class PortfolioScreen
extends AppController
implements ChangeListener {
    private ChoiceOption accountChoice;
    private PushListener portfolioTable;
    private PushClient updater;
    private ShareTable holdingsView;

    public final String getTitle() {
        return "Portfolio";
    }

    public final void buildContent() {
        this.contentPanel = new Panel(false);

        this.portfolioTable = new PushListener();

        TextPanel textPanel = new TextPanel("Portfolio");
        textPanel.setIndicator(this.portfolioTable);
        // Places the table at the screen width minus four-thirds of the table's width.
        this.portfolioTable.posX = width - (this.portfolioTable.width << 2) / 3;

        this.contentPanel.addChild(textPanel);

        // The holdings are fetched synchronously while the screen is being built.
        PropertyBag propertyBag = Network.createRequest(Network.baseUrl, "PORTFOLIOLIVEANA");
        propertyBag.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
        String string = Network.send(propertyBag);

        this.holdingsView = new ShareTable(string);
        this.contentPanel.addChild(this.holdingsView);

        this.accountChoice = new ChoiceOption("Choose Account: ", AccountRegistry.loadAccounts(), AccountRegistry.selectedAccount);
        this.accountChoice.listener = this;
        this.contentPanel.addChild(this.accountChoice);

        this.contentPanel.addChild(new TextBlock(""));
        this.contentPanel.addChild(new SearchScreen());

        // Live updates are skipped when the first cell is not a share.
        if (!this.holdingsView.grid.cells[0][0].shareable) {
            return;
        }


        this.updater = new PushClient(this.portfolioTable);
        for (int i = 0; i < this.holdingsView.rowCount; ++i) {
            // Only slot 4, the price column, is updated by the push feed. Each price cell reports
            // to this screen, and its level gives the row.
            ValueItem[] arrvalueItem = new ValueItem[5];
            arrvalueItem[4] = this.holdingsView.grid.cells[i][4];
            this.holdingsView.grid.cells[i][4].listener = this;
            this.updater.subscribe(this.holdingsView.grid.cells[i][0].label, arrvalueItem);
        }
        // Subscribed last, after all the holding codes.
        this.updater.subscribe("LAST_TRADE_ONLY", null);
        this.updater.start();
    }

    public final void onChanged(Object object) {
        ValueItem valueItem;
        if (object == this.accountChoice) {
            AccountRegistry.selectedAccount = this.accountChoice.index;
            AppController.show(new PortfolioScreen());
        }
        if (object instanceof ValueItem) {
            valueItem = (ValueItem)object;
            try {
                // Percentage change of the row's price against its cost, in hundredths
                long l = Long.parseLong(this.holdingsView.grid.cells[valueItem.level][4].label) * 10000L;
                long l2 = Long.parseLong(this.holdingsView.grid.cells[valueItem.level][5].label) * 10000L;
                long l3 = l - l2;
                long l4 = l2 / 10000L;
                // A zero cost gives no change, so the value below is still updated.
                long l5 = l4 == 0 ? 0 : l3 / l4;
                boolean bl = false;
                if (l5 < 0) {
                    bl = true;
                    l5 = Math.abs(l5);
                }
                String string = Long.toString(l5);
                // Padded to at least three digits, so a small value like 5 shows as "0.05".
                while (string.length() < 3) {
                    string = new StringBuffer().append("0").append(string).toString();
                }
                if (bl) {
                    string = new StringBuffer().append("-").append(string).toString();
                }
                String string2 = new StringBuffer().append(string.substring(0, string.length() - 2)).append(".").append(string.substring(string.length() - 2)).append("%").toString();
                this.holdingsView.grid.cells[valueItem.level][3].setText(string2);
                // Value is price × qty, shown with two decimals, so 110 × 50 = 5500 shows as
                // "55.00".
                long l6 = StringUtil.parseLong(this.holdingsView.grid.cells[valueItem.level][4].label) * StringUtil.parseLong(this.holdingsView.grid.cells[valueItem.level][1].label);
                String string4 = Long.toString(l6);
                while (string4.length() < 3) {
                    string4 = new StringBuffer().append("0").append(string4).toString();
                }
                String string3 = new StringBuffer().append(string4.substring(0, string4.length() - 2)).append(".").append(string4.substring(string4.length() - 2)).toString();
                this.holdingsView.grid.cells[valueItem.level][2].setText(string3);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void addMenuItems(FramedBox framedBox) {
        // The navigation bar is framed by a divider above and below.
        framedBox.addChild(new DividerWidget(-23296));
        framedBox.addChild(new NaviBarPanel());
        framedBox.addChild(new DividerWidget(-23296));
    }

    public final void pauseUpdates() {
        if (this.updater != null && this.updater.isAlive()) {
            this.updater.running = false;
        }
    }

    public final void restartUpdates() {
        if (this.updater != null && this.updater.isAlive()) {
            this.updater.running = false;
        }
        if (!this.holdingsView.grid.cells[0][0].shareable) {
            return;
        }
        this.updater = new PushClient(this.portfolioTable);
        for (int i = 0; i < this.holdingsView.rowCount; ++i) {
            ValueItem[] arrvalueItem = new ValueItem[5];
            arrvalueItem[4] = this.holdingsView.grid.cells[i][4];
            this.holdingsView.grid.cells[i][4].listener = this;
            this.updater.subscribe(this.holdingsView.grid.cells[i][0].label, arrvalueItem);
        }
        this.updater.subscribe("LAST_TRADE_ONLY", null);
        this.updater.start();
    }
}
