/*
 * Runs the two-step order submission off the calling thread. The constructor marks the trade
 * screen busy and starts the thread; run asks the server for the order cost and shows the reply in
 * a dialog, and unless the dialog returns 2 it sends the same fields as a PLACETRADE request. The
 * reply is handed to EventHub wrapped in an OrderResultAction.
 */
package unnamed;

final class PlaceOrderThread
extends Thread {
    ShareTradeScreen trade;

    PlaceOrderThread(ShareTradeScreen shareTradeScreen) {
        // Busy is set before start, so the screen is marked before any request goes out.
        shareTradeScreen.setBusy(true);
        this.trade = shareTradeScreen;
        this.start();
    }

    public final void run() {
        PropertyBag propertyBag = Network.createRequest(Network.baseUrl, "GETORDERCOST");
        propertyBag.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
        propertyBag.put("PRICE", this.trade.orderPriceField.getText());
        propertyBag.put("VOLUME", this.trade.orderQtyField.getText());
        propertyBag.put("STOCK", this.trade.stockCode);
        propertyBag.put("BUY_SELL", this.trade.sideChoice.selectedText);
        propertyBag.put("TRADE_TYPE", this.trade.typeChoice.selectedText);
        String cost = Network.send(propertyBag);
        // A dialog result of 2 cancels: the user is told, and busy is cleared only on this path.
        if (Dialogs.show(cost, 1) == 2) {
            PopupManager.showMessage("Order not placed");
            this.trade.setBusy(false);
            return;
        }
        PropertyBag tradeRequest = Network.createRequest(Network.baseUrl, "PLACETRADE");
        tradeRequest.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
        tradeRequest.put("PRICE", this.trade.orderPriceField.getText());
        tradeRequest.put("VOLUME", this.trade.orderQtyField.getText());
        tradeRequest.put("STOCK", this.trade.stockCode);
        tradeRequest.put("BUY_SELL", this.trade.sideChoice.selectedText);
        tradeRequest.put("TRADE_TYPE", this.trade.typeChoice.selectedText);
        String reply = Network.send(tradeRequest);
        // The trade reply is passed on with this thread and 0 instead of being shown here.
        EventHub.instance.register(new OrderResultAction(this, 0, reply));
    }
}
