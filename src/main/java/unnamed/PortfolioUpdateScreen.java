/*
 * Lets the user set the quantity, and the cost price, of one stock held in the selected account.
 * Building the content asks the server (RETURNSTOCKQTY) for the current quantity and shows its
 * reply as it is. For the stock code "CASH" the quantity is in cents, and the cost price and total
 * rows are left out. Each edit of the quantity or cost price recomputes the total value shown, and
 * Submit from the form or the menu starts a PortfolioUpdateThread on this screen.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class PortfolioUpdateScreen extends AppController implements ChangeListener
{
    private ChoiceOption lastChoice;
    String stockCode;
    private ButtonWidget submitCommand;
    private TextBlock submitButton;
    private TextBlock heldLabel;
    private TextBlock totalValueLabel;
    EditField costPriceField;
    EditField quantityField;
    
    public PortfolioUpdateScreen(final String stockCode) {
        this.stockCode = stockCode;
    }
    
    /**
     * Rebuilds the screen by showing a new instance for the same stock code, which repeats the
     * quantity request; a failure is printed and shown as a popup message.
     */
    public final void reload() {
        try {
            show(new PortfolioUpdateScreen(stockCode));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            PopupManager.showMessage(ex.toString());
        }
    }
    
    public final String getTitle() {
        return "Update Portfolio";
    }
    
    public final void buildContent() {
        contentPanel = new Panel(false);
        final Panel form;
        (form = new Panel(true)).spacing = form.skin.lineHeight / 2;
        contentPanel.addChild(new TextPanel("Update Portfolio: " + stockCode));
        contentPanel.addChild(new TextBlock("Current Qty of " + stockCode));
        final Container heldRow;
        (heldRow = new SequentialLayout(true)).addChild(new TextBlock("held: "));
        // This request runs while the content is being built, so building waits on the network
        // reply.
        final PropertyBag request;
        (request = Network.createRequest(Network.baseUrl, "RETURNSTOCKQTY")).put("STOCK", stockCode);
        request.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
        (heldLabel = new TextBlock(Network.send(request))).textColor = -65536;
        heldRow.addChild(heldLabel);
        contentPanel.addChild(heldRow);
        contentPanel.addChild(new DividerWidget(0));
        final Panel panel;
        (panel = new Panel(true)).addChild(new TextBlock(stockCode.equals("CASH") ? ("Quantity of " + stockCode + " in cents in") : ("Quantity of " + stockCode + " in")));
        final SequentialLayout quantityRow = new SequentialLayout(true);
        final TextBlock portfolioLabel = new TextBlock("portfolio: ");
        quantityRow.addChild(portfolioLabel);
        // Both fields start at "0", accept at most 10 numeric characters and report their edits to
        // onChanged through this listener.
        quantityField = new EditField("0", "Qty");
        quantityField.listener = this;
        quantityField.maxLength = 10;
        quantityField.constraints = TextField.NUMERIC;
        quantityRow.addChild(quantityField);
        panel.addChild(quantityRow);
        panel.spacing = form.skin.lineHeight / 2;
        if (!stockCode.equals("CASH")) {
            panel.addChild(new TextBlock("Cost Price(c) per"));
        }
        panel.spacing = 0;
        final SequentialLayout costRow = new SequentialLayout(true);
        final TextBlock shareLabel = new TextBlock("share: ");
        costRow.addChild(shareLabel);
        costPriceField = new EditField("0", "Cost Price(c)");
        costPriceField.listener = this;
        costPriceField.maxLength = 10;
        costPriceField.constraints = TextField.NUMERIC;
        costRow.addChild(costPriceField);
        if (!stockCode.equals("CASH")) {
            panel.addChild(costRow);
        }
        // Field widths are set even when the cost row is left out for CASH; each width is the
        // panel width minus that field's label width.
        costPriceField.setMinWidth(panel.width - shareLabel.width);
        quantityField.setMinWidth(panel.width - portfolioLabel.width);
        form.addChild(panel);
        final SequentialLayout totalRow;
        (totalRow = new SequentialLayout(true)).addChild(new TextBlock("Total Value: "));
        totalValueLabel = new TextBlock("R 0");
        totalValueLabel.selectable = true;
        totalRow.addChild(totalValueLabel);
        if (!stockCode.equals("CASH")) {
            form.addChild(totalRow);
        }
        submitCommand = (ButtonWidget)form.addChild(new ButtonWidget("Submit", this));
        contentPanel.addChild(form);
    }
    
    public final void onChanged(final Object o) {
        // Edits are ignored while the screen is loading, and for CASH, which has no total to
        // update.
        if (loading) {
            return;
        }
        if (stockCode.equals("CASH")) {
            return;
        }
        if (o == null) {
            lastChoice.index = ((ChoiceOption)null).index;
            show(new ShareTradeScreen(stockCode));
        }
        if (o == costPriceField || o == quantityField) {
            try {
                // cost price is in cents, the total is shown in rands
                final long totalCents = Long.parseLong(costPriceField.getText()) * Long.parseLong(quantityField.getText());
                final long rands = totalCents / 100L;
                totalValueLabel.setText("R " + Long.toString(rands));
                totalValueLabel.textColor = -65536;
            }
            catch (Exception ex) {
                totalValueLabel.setText("R 0");
            }
            // Either way, the screen is flagged for a redraw.
            redrawNeeded = true;
        }
        if (o == null) {
            if (((ChoiceOption)null).index == 1) {
                costPriceField.setText("At Market");
                costPriceField.enabled = false;
            }
            else {
                costPriceField.setText("0");
                costPriceField.enabled = true;
            }
            redrawNeeded = true;
        }
    }
    
    public final void onResult(final Object o) {
        // Submit starts the update thread before the base handling runs.
        if (o == submitButton || o == submitCommand) {
            new PortfolioUpdateThread(this);
        }
        super.onResult(o);
    }
    
    public final void addMenuItems(final FramedBox screen) {
        submitButton = (TextBlock)screen.addChild(new ActionLabel("Submit", this));
        screen.addChild(new DividerWidget(-23296));
        screen.addChild(new NaviBarPanel());
    }
}
