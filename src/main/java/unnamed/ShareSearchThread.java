package unnamed;

// Submits query to the server in a background thread,
// saving the result in a ResultTask and running it
// in the main thread
final class ShareSearchThread extends Thread {
	
	/**
	 * screen is assigned before start(), so run() always sees it.
	 */
	ShareSearchThread(SearchScreen screen) {
	    this.screen = screen;
	    this.start();
	}
	
	SearchScreen screen;
	
	/**
	 * Runs off the main thread because Network.send waits for the server.
	 */
	public final void run() {
	    // Create a HTTP request with command SHARESEARCH
	    PropertyBag out = Network.createRequest(Network.baseUrl, "SHARESEARCH");
	    // Add the entered share code/name as a parameter
	    // of the request
	    out.put("SHARECODE", this.screen.searchField.getText());
	    // Get the result of the request as a string
	    String in = Network.send(out);
	    // Schedule the resulting action to run in
	    // main thread immediately
	    EventHub.instance.register(new ShareTask(this, 0, in));
	}
	
}
