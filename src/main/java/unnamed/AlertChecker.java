/*
 * Background thread that asks the server for alerts and shows the first pipe-separated field in a
 * popup unless it is NO MESSAGE.
 */
package unnamed;

final class AlertChecker extends Thread {

	AlertChecker(LoginThread loginThread) {
	}

	public final void run() {
		PropertyBag propertyBag = new PropertyBag(Network.baseUrl, "GETALERTSANDVERSION");
		String response = Network.send(propertyBag);
		String[] parts;
		if (!(parts = StringUtil.split(response, "|"))[0].equals("NO MESSAGE")) {
			PopupManager.showMessage("SERVER ALERT: " + parts[0]);
		}
	}
}
