package unnamed;

/**
 * The constructor marks the screen busy and starts the thread immediately; the response is handed
 * back through EventHub rather than touching the screen from this thread.
 */
final class PortfolioUpdateThread extends Thread {
	PortfolioUpdateScreen order;

	PortfolioUpdateThread(PortfolioUpdateScreen order) {
		order.setBusy(true);
		this.order = order;

		start();
	}

	@Override
	public void run()
	{

		PropertyBag request;

		(request = Network.createRequest(Network.baseUrl, "UPDATEPORTFOLIO")).put("VOLUME",
				order.quantityField.getText());
		request.put("STOCK", order.stockCode);
		request.put("PRICE", order.costPriceField.getText());
		request.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
		String response = Network.send(request);

		EventHub.instance.register(new UpdateTask(this,0,response));

	}

}
