/*
 * Adds or edits a price alert for one share: with no alertId the screen is in add mode; otherwise
 * it is in edit mode with the stored price filled in. Building the content fetches the share's
 * bids and offers (BIDSOFFERS) and shows them as a ShareTable, with the last trade above a numeric
 * alert price field. Any result event marks the screen busy and hands the event to an
 * AlertSaveThread.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class ShareAlertScreen extends AppController
{
    String alertId = null;
    String shareCode = null;
    private String alertPrice = null;
    LabeledField priceField;
    ButtonWidget submitCommand;
    
    public final String getTitle() {
        if (alertId == null) {
            return "Add Share Alert";
        }
        return "Edit Share Alert";
    }
    
    public ShareAlertScreen(final String shareCode) {
        this.shareCode = shareCode;
    }
    
    public ShareAlertScreen(final String alertId, final String shareCode, final String alertPrice) {
        this.alertId = alertId;
        this.shareCode = shareCode;
        this.alertPrice = alertPrice;
    }
    
    public final void buildContent() {
        contentPanel = new Panel(false);
        contentPanel.addChild(new TextPanel(this.getTitle() + " : " + shareCode));
        final PropertyBag request;
        (request = Network.createRequest(Network.baseUrl, "BIDSOFFERS")).put("SHARECODE", shareCode);
        final ShareTable shareTable = new ShareTable(Network.send(request));
        contentPanel.addChild(shareTable.title);
        contentPanel.addChild(shareTable.grid);
        // The last trade is the label of cell [1][1] in the table's second grid; the field shows
        // that value and is not selectable.
        final LabeledField lastTradeField;
        (lastTradeField = new LabeledField(shareTable.secondGrid.cells[1][1].label, "Last Trade: ")).valueField.textColor = -48060;
        lastTradeField.selectable = false;
        if (alertId == null) {
            priceField = new LabeledField("0", "Alert Price Level: ");
        }
        else {
            priceField = new LabeledField(alertPrice, "Alert Price Level: ");
        }
        priceField.valueField.constraints = TextField.NUMERIC;
        // Each field's width is the content width minus its label width.
        priceField.valueField.setMinWidth(contentWidth - priceField.labelText.width);
        lastTradeField.valueField.setMinWidth(contentWidth - lastTradeField.labelText.width);
        contentPanel.spacing = contentPanel.skin.lineHeight / 2;
        contentPanel.addChild(lastTradeField);
        contentPanel.addChild(priceField);
        submitCommand = new ButtonWidget("Submit", this);
        contentPanel.addChild(submitCommand);
    }
    
    public final void onResult(final Object o) {
        // The source object is not checked here, so every result goes to the thread.
        this.setBusy(true);
        new AlertSaveThread(this, o).start();
    }
    
    public final void reload() {
        try {
            // Rebuilding keeps the alert id, share code and price, so the mode and the fetched
            // table are both redone.
            show(new ShareAlertScreen(alertId, shareCode, alertPrice));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            PopupManager.showMessage(ex.toString());
        }
    }
}
