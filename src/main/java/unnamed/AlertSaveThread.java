/*
 * Saves a share price alert on its own thread, acting only when the command passed in is the
 * screen's submit command. With no alert id yet, it sends an add request keyed by the share code.
 * Otherwise it sends an edit request for the existing id. In both cases it shows the server's
 * reply as a popup and then opens the alert list screen.
 */
package unnamed;

final class AlertSaveThread extends Thread {
	private final Object command;
	private final ShareAlertScreen alertOwner;

	AlertSaveThread(ShareAlertScreen screen, Object command) {
		alertOwner = screen;
		this.command = command;
	}

	public final void run() {
		// The command is compared by reference, so any other command object leaves the thread
		// doing nothing.
		if (command == alertOwner.submitCommand) {
			String msg;
			if (alertOwner.alertId == null) {
				PropertyBag pb = Network.createRequest(Network.baseUrl, "ADDSHAREALERT"); 
				pb.put("SHARE", alertOwner.shareCode);
				pb.put("PRICE", alertOwner.priceField.valueField.getText());
				msg = Network.send(pb);
				PopupManager.showMessage(msg);
				AppController.show(new ShareAlertListScreen());
			} else {
				PropertyBag pb = Network.createRequest(Network.baseUrl, "EDITSHAREALERT"); 
				pb.put("ACTION", "EDIT");
				pb.put("PRICE", alertOwner.priceField.valueField.getText());
				pb.put("ID", alertOwner.alertId);
				msg = Network.send(pb);
				PopupManager.showMessage(msg);
				AppController.show(new ShareAlertListScreen());
			} 
		}
	}
}
