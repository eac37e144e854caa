/*
 * Displays the selected account's holdings from one PORTFOLIOLIVEANA request, with an account
 * chooser and a search panel, and keeps them live through a PushClient. Each row's column 4 cell
 * is subscribed under the code in column 0 and has this screen as its listener; onChanged then
 * recomputes that row's percentage change in column 3 from columns 4 and 5, and its value in
 * column 2 from columns 4 and 1. pauseUpdates stops the client, and restartUpdates stops it and
 * subscribes a fresh one the same way buildContent does.
 */
package unnamed;

public final class PortfolioScreen
extends AppController
implements ChangeListener {
    private ChoiceOption accountChoice;
    private PushIndicator pushIndicator;
    private PushClient updater;
    private ShareTable holdingsView;

    public final String getTitle() {
        return "Portfolio";
    }

    public final void buildContent() {
        this.contentPanel = new Panel(false);

        this.pushIndicator = new PushIndicator();

        TextPanel textPanel = new TextPanel("Portfolio");
        textPanel.setIndicator(this.pushIndicator);
        // Places the indicator at the screen width minus four-thirds of the indicator's width.
        this.pushIndicator.posX = width - (this.pushIndicator.width << 2) / 3;

        this.contentPanel.addChild(textPanel);

        PropertyBag propertyBag = Network.createRequest(Network.baseUrl, "PORTFOLIOLIVEANA");
        propertyBag.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
        String reply = Network.send(propertyBag);

        this.holdingsView = new ShareTable(reply);
        this.contentPanel.addChild(this.holdingsView);

        // Changing the account goes through onChanged, which rebuilds the whole screen.
        this.accountChoice = new ChoiceOption("Choose Account: ", AccountRegistry.loadAccounts(), AccountRegistry.selectedAccount);
        this.accountChoice.listener = this;
        this.contentPanel.addChild(this.accountChoice);

        this.contentPanel.addChild(new TextBlock(""));
        this.contentPanel.addChild(new SearchScreen());

        // Live updates are skipped when the first cell is not a share.
        if (!this.holdingsView.grid.cells[0][0].shareable) {
            return;
        }


        this.updater = new PushClient(this.pushIndicator);
        for (int i = 0; i < this.holdingsView.rowCount; ++i) {
            // Only slot 4 is filled, the same slot ShareTradeScreen uses for its last-trade label.
            ValueItem[] slots = new ValueItem[5];
            slots[4] = this.holdingsView.grid.cells[i][4];
            this.holdingsView.grid.cells[i][4].listener = this;
            this.updater.subscribe(this.holdingsView.grid.cells[i][0].label, slots);
        }
        this.updater.subscribe("LAST_TRADE_ONLY", null);
        this.updater.start();
    }

    public final void onChanged(Object object) {
        ValueItem valueItem;
        if (object == this.accountChoice) {
            // The selection is stored before the rebuild, so the new screen's request uses the
            // chosen account.
            AccountRegistry.selectedAccount = this.accountChoice.index;
            AppController.show(new PortfolioScreen());
        }
        if (object instanceof ValueItem) {
            // level is used as the row index into the grid.
            valueItem = (ValueItem)object;
            try {
                // Percentage change of the row's price against its cost, in hundredths
                long scaledPrice = Long.parseLong(this.holdingsView.grid.cells[valueItem.level][4].label) * 10000L;
                long scaledCost = Long.parseLong(this.holdingsView.grid.cells[valueItem.level][5].label) * 10000L;
                long scaledChange = scaledPrice - scaledCost;
                // Example: price 1250 and cost 1000 give a change of 2500000 and hundredths 2500,
                // shown as 25.00%; price 995 gives -50, shown as -0.50%.
                long cost = scaledCost / 10000L;
                // A zero cost gives no change, so the value below is still updated.
                long hundredths = cost == 0 ? 0 : scaledChange / cost;
                boolean negative = false;
                if (hundredths < 0) {
                    negative = true;
                    hundredths = Math.abs(hundredths);
                }
                String percentDigits = Long.toString(hundredths);
                // Padding to three digits keeps a digit before the point: 5 becomes 005 and reads
                // 0.05%.
                while (percentDigits.length() < 3) {
                    percentDigits = new StringBuffer().append("0").append(percentDigits).toString();
                }
                // The sign is added after padding, so it does not count toward the three digits.
                if (negative) {
                    percentDigits = new StringBuffer().append("-").append(percentDigits).toString();
                }
                String percentText = new StringBuffer().append(percentDigits.substring(0, percentDigits.length() - 2)).append(".").append(percentDigits.substring(percentDigits.length() - 2)).append("%").toString();
                this.holdingsView.grid.cells[valueItem.level][3].setText(percentText);
                // The product is read as having two decimal places: 1250 times 100 gives 125000,
                // shown as 1250.00.
                long value = StringUtil.parseLong(this.holdingsView.grid.cells[valueItem.level][4].label) * StringUtil.parseLong(this.holdingsView.grid.cells[valueItem.level][1].label);
                String valueDigits = Long.toString(value);
                while (valueDigits.length() < 3) {
                    valueDigits = new StringBuffer().append("0").append(valueDigits).toString();
                }
                String valueText = new StringBuffer().append(valueDigits.substring(0, valueDigits.length() - 2)).append(".").append(valueDigits.substring(valueDigits.length() - 2)).toString();
                this.holdingsView.grid.cells[valueItem.level][2].setText(valueText);
            }
            catch (Exception exception) {
                // A parse failure ends this update, possibly after column 3 was already set; only
                // the stack trace is printed.
                exception.printStackTrace();
            }
        }
    }

    public final void addMenuItems(FramedBox framedBox) {
        framedBox.addChild(new DividerWidget(-23296));
        framedBox.addChild(new NaviBarPanel());
        framedBox.addChild(new DividerWidget(-23296));
    }

    public final void pauseUpdates() {
        if (this.updater != null && this.updater.isAlive()) {
            // Clearing running asks the client to stop; the thread is not waited for.
            this.updater.running = false;
        }
    }

    public final void restartUpdates() {
        if (this.updater != null && this.updater.isAlive()) {
            this.updater.running = false;
        }
        // Without a shareable first cell no new client is made, so updates stay stopped.
        if (!this.holdingsView.grid.cells[0][0].shareable) {
            return;
        }
        this.updater = new PushClient(this.pushIndicator);
        for (int i = 0; i < this.holdingsView.rowCount; ++i) {
            ValueItem[] slots = new ValueItem[5];
            slots[4] = this.holdingsView.grid.cells[i][4];
            this.holdingsView.grid.cells[i][4].listener = this;
            this.updater.subscribe(this.holdingsView.grid.cells[i][0].label, slots);
        }
        this.updater.subscribe("LAST_TRADE_ONLY", null);
        this.updater.start();
    }
}
