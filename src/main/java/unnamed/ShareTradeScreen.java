/*
 * Order-entry screen for one stock. buildContent lays out account, cash, holdings, side, type,
 * live bid, offer and last trade, price and quantity fields and an estimated cost, then starts a
 * PushClient for prices plus TradeUpdateThread and CostUpdateThread, both given this screen.
 * onChanged keeps the estimate in step with the two fields, locks the price field for market
 * orders and rebuilds the screen when the account changes. Submit, from the button or the menu
 * label, starts a PlaceOrderThread, which reads stockCode, the two fields and the side and type
 * choices directly from this object.
 */
package unnamed;

public final class ShareTradeScreen
extends AppController
implements ChangeListener {
    /**
     * Sent as STOCK by PlaceOrderThread in both of its requests.
     */
    String stockCode;
    private ButtonWidget submitButton;
    /**
     * Set only in addMenuItems; onResult compares it by identity, so a null value simply never
     * matches.
     */
    private TextBlock submitControl;
    private ChoiceOption accountChoice;
    ChoiceOption sideChoice;
    ChoiceOption typeChoice;
    TextBlock cashLabel;
    TextBlock heldLabel;
    private TextBlock bidLabel;
    private TextBlock offerLabel;
    private TextBlock lastTradeLabel;
    private TextBlock shareCostLabel;
    EditField orderPriceField;
    EditField orderQtyField;
    private PushClient priceUpdater;
    final ShareTradeScreen self;

    public ShareTradeScreen(String stockCode) {
        this.self = this;
        this.stockCode = stockCode;
    }

    public final void reload() {
        try {
            AppController.show(new ShareTradeScreen(this.stockCode));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            PopupManager.showMessage(exception.toString());
        }
    }

    public final String getTitle() {
        return "Share Trading";
    }

    public final void buildContent() {
        this.contentPanel = new Panel(false);

        this.contentPanel.addChild(new TextPanel(new StringBuffer().append("Place trade for ").append(this.stockCode).toString()));

        this.accountChoice = new ChoiceOption("Choose Account: ", AccountRegistry.loadAccounts(), AccountRegistry.selectedAccount);
        this.accountChoice.listener = this;
        this.contentPanel.addChild(this.accountChoice);

        SequentialLayout sequentialWidget = new SequentialLayout(true);
        sequentialWidget.addChild(new TextBlock("Cash available: "));
        this.cashLabel = new TextBlock("Fetching...");
        sequentialWidget.addChild(this.cashLabel);
        this.contentPanel.addChild(sequentialWidget);

        sequentialWidget = new SequentialLayout(true);
        sequentialWidget.addChild(new TextBlock(new StringBuffer().append("Qty of ").append(this.stockCode).append(" held: ").toString()));
        this.heldLabel = new TextBlock("Fetching...");
        sequentialWidget.addChild(this.heldLabel);
        this.contentPanel.addChild(sequentialWidget);

        // Index 0 of each choice is the default: Buy, and Limit Order; index 1 of the type is
        // Market Order, as tested in onChanged.
        this.sideChoice = new ChoiceOption("Side: ", new String[]{"Buy", "Sell"}, 0);
        this.sideChoice.listener = this;
        this.contentPanel.addChild(this.sideChoice);

        this.typeChoice = new ChoiceOption("Type: ", new String[]{"Limit Order", "Market Order"}, 0);
        this.typeChoice.listener = this;
        this.contentPanel.addChild(this.typeChoice);

        sequentialWidget = new SequentialLayout(true);
        sequentialWidget.addChild(new TextBlock("Bid:"));
        this.bidLabel = new TextBlock("Fetching...");
        this.bidLabel.selectable = true;
        sequentialWidget.addChild(this.bidLabel);
        sequentialWidget.addChild(new TextBlock(" Offer:"));
        this.offerLabel = new TextBlock("Fetching...");
        this.offerLabel.selectable = true;
        sequentialWidget.addChild(this.offerLabel);
        this.contentPanel.addChild(sequentialWidget);

        sequentialWidget = new SequentialLayout(true);
        sequentialWidget.addChild(new TextBlock("Last Trade:"));
        this.lastTradeLabel = new TextBlock("Fetching...");
        this.lastTradeLabel.selectable = true;
        sequentialWidget.addChild(this.lastTradeLabel);
        this.contentPanel.addChild(sequentialWidget);

        sequentialWidget = new SequentialLayout(true);
        sequentialWidget.addChild(new TextBlock("Order Price(c): "));
        this.orderPriceField = new EditField("0", "Order Price(c)");
        this.orderPriceField.listener = this;
        this.orderPriceField.maxLength = 10;
        sequentialWidget.addChild(this.orderPriceField);
        this.contentPanel.addChild(sequentialWidget);

        SequentialLayout sequentialWidget2 = new SequentialLayout(true);
        sequentialWidget2.addChild(new TextBlock("Order Qty: "));
        this.orderQtyField = new EditField("0", "Order Qty");
        this.orderQtyField.listener = this;
        this.orderQtyField.maxLength = 10;
        sequentialWidget2.addChild(this.orderQtyField);
        this.contentPanel.addChild(sequentialWidget2);

        sequentialWidget2 = new SequentialLayout(true);
        sequentialWidget2.addChild(new TextBlock("Estimated Share Cost: "));
        this.shareCostLabel = new TextBlock("R 0");
        this.shareCostLabel.selectable = true;
        sequentialWidget2.addChild(this.shareCostLabel);
        this.contentPanel.addChild(sequentialWidget2);

        this.submitButton = (ButtonWidget)this.contentPanel.addChild(new ButtonWidget("Submit", this));

        // Holder slots 1, 2 and 4 receive bid, offer and last trade; slots 0 and 3 stay null.
        this.priceUpdater = new PushClient();
        TextHolder[] priceHolders = new TextHolder[5];
        priceHolders[1] = this.bidLabel;
        priceHolders[2] = this.offerLabel;
        priceHolders[4] = this.lastTradeLabel;
        this.priceUpdater.subscribe(this.stockCode, priceHolders);
        this.priceUpdater.start();

        TradeUpdateThread tradeUpdateThread = new TradeUpdateThread(this);
        tradeUpdateThread.start();

        CostUpdateThread costUpdateThread = new CostUpdateThread(this);
        costUpdateThread.start();
    }

    public final void onChanged(Object object) {
        if (object == this.accountChoice) {
            // The selection is stored before the rebuild so the new screen starts from the chosen
            // account.
            AccountRegistry.selectedAccount = this.accountChoice.index;
            AppController.show(new ShareTradeScreen(this.stockCode));
        }
        if (object == this.orderPriceField || object == this.orderQtyField) {
            try {
                // Price is in cents, so dividing by 100 gives rands with the remainder dropped:
                // 1250c times 300 is 375000, shown as R 3750, and 1999c times 1 shows R 19.
                long l = Long.parseLong(this.orderPriceField.getText()) * Long.parseLong(this.orderQtyField.getText());
                long l2 = l / 100;
                this.shareCostLabel.setText(new StringBuffer().append("R ").append(Long.toString(l2)).toString());
            }
            catch (Exception exception) {
                // Blank or non-numeric text, including At Market, falls back to R 0.
                this.shareCostLabel.setText("R 0");
            }
            this.redrawNeeded = true;
        }
        if (object == this.typeChoice) {
            // For a market order the price field shows At Market and is disabled, and
            // PlaceOrderThread sends that text as PRICE.
            if (this.typeChoice.index == 1) {
                this.orderPriceField.setText("At Market");
                this.orderPriceField.enabled = false;
            } else {
                // Switching back to a limit order resets the price to 0.
                this.orderPriceField.setText("0");
                this.orderPriceField.enabled = true;
            }
            this.redrawNeeded = true;
        }
    }

    public final void onResult(Object object) {
        if (object == this.submitControl || object == this.submitButton) {
            // The thread starts itself in its constructor, so no reference is kept.
            new PlaceOrderThread(this);
        }
        super.onResult(object);
    }

    public final void addMenuItems(FramedBox framedBox) {
        // The menu label is kept so onResult can treat it like the Submit button.
        this.submitControl = (TextBlock)framedBox.addChild(new ActionLabel("Submit", this));
        framedBox.addChild(new NaviBarPanel());
    }

    public final void pauseUpdates() {
        if (this.priceUpdater != null && this.priceUpdater.isAlive()) {
            this.priceUpdater.running = false;
        }
    }

    public final void restartUpdates() {
        if (this.priceUpdater != null && this.priceUpdater.isAlive()) {
            this.priceUpdater.running = false;
        }
        // A new client is always made here, whatever state the old one was in.
        this.priceUpdater = new PushClient();
        TextHolder[] priceHolders = new TextHolder[5];
        priceHolders[1] = this.bidLabel;
        priceHolders[2] = this.offerLabel;
        priceHolders[4] = this.lastTradeLabel;
        this.priceUpdater.subscribe(this.stockCode, priceHolders);
        this.priceUpdater.start();
    }
}
