/*
 * Asks the server for the quantity of a stock code in the selected account and puts the reply, or
 * send's error text, into a label; the screen form asks for CASH.
 */
package unnamed;

/**
 * Fetches the cash available for the trade screen.
 */
class TradeUpdateThread extends Thread {
	private final String stock;
	private final TextBlock label;

	TradeUpdateThread(ShareTradeScreen screen) {
		this("CASH", screen.cashLabel);
	}

	TradeUpdateThread(String stock, TextBlock label) {
		this.stock = stock;
		this.label = label;
	}

	public final void run() {
		PropertyBag request = Network.createRequest(Network.baseUrl, "RETURNSTOCKQTY");
		request.put("STOCK", stock);
		request.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
		label.setText(Network.send(request));
	}
}
