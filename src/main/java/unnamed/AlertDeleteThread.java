package unnamed;

/**
 * Deletes the alert of the selected cell, shows the reply and then the alert list.
 */
final class AlertDeleteThread extends Thread {
	private final StockActionMenu menu;

	AlertDeleteThread(StockActionMenu menu) {
		this.menu = menu;
	}

	public final void run() {
		// The cell's command is "EditAlert,share,price,id".
		String[] parts = StringUtil.split(menu.getSelectedCell().detail, ",");
		PropertyBag request = Network.createRequest(Network.baseUrl, "EDITSHAREALERT");
		request.put("ACTION", "DELETE");
		// The id is the fourth field. A command with fewer fields throws before the request is
		// sent.
		request.put("ID", parts[3]);
		PopupManager.showMessage(Network.send(request));
		// The alert list is built afresh after the reply is shown.
		AppController.show(new ShareAlertListScreen());
	}
}
