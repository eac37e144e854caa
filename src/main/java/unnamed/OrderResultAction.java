/*
 * Shows the result of an order placement and clears the trade widget's busy flag. Only on the
 * exact success text does it open the pending orders page.
 */
package unnamed;

final class OrderResultAction extends ScheduledTask {

	private final String message;
	private final PlaceOrderThread thread;

	OrderResultAction(PlaceOrderThread t, long time, String msg) {
		super(0);
		thread = t;
		message = msg;
	}

	public final long run() {
		PopupManager.showMessage(message);

		thread.trade.setBusy(false);
		if (message.equals("Trade Successfully placed")) {
			AppController.show(new PendingOrdersPage());
		}
		return 0;
	}

}
