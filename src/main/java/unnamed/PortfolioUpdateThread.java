package unnamed;

/**
 * Sends the screen's volume, stock, cost price and selected account as UPDATEPORTFOLIO, and hands
 * the response to EventHub as an UpdateTask.
 */
final class PortfolioUpdateThread extends Thread {
	PortfolioUpdateScreen screen;

	PortfolioUpdateThread(PortfolioUpdateScreen screen) {
		screen.setBusy(true);
		this.screen = screen;

		// The constructor starts the thread itself, so calling start again would throw
		// IllegalThreadStateException.
		start();
	}

	@Override
	public void run()
	{

		PropertyBag request;

		(request = Network.createRequest(Network.baseUrl, "UPDATEPORTFOLIO")).put("VOLUME",
				screen.quantityField.getText());
		request.put("STOCK", screen.stockCode);
		request.put("PRICE", screen.costPriceField.getText());
		request.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
		String response = Network.send(request);

		EventHub.instance.register(new UpdateTask(this,0,response));

	}

}
