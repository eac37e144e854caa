package unnamed;

// Submits the current data to the server,
// returning the corresponding ResultTask
// from another (non-main) thread
final class LoginThread extends Thread {
	
	LoginScreen screen;
	
	/**
	 * The screen is marked busy and the thread starts itself. Creating the object is enough to run
	 * it.
	 */
	LoginThread(LoginScreen screen) {
	    screen.setBusy(true);
	    this.screen = screen;
	    this.start();
	}
	
	/**
	 * Runs off the main thread because Network.send waits for the server.
	 */
	public final void run() {
	    // Execute login
	    PropertyBag out = Network.createRequest(Network.baseUrl, "VALIDATELOGIN");
	    // Save entered login information
	    Network.userName = this.screen.userField.valueField.getText();
	    Network.password = this.screen.passwordField.valueField.getText();
	    // Start the helper thread, once the credentials it sends are set
	    AlertChecker alertChecker = new AlertChecker(this);
	    alertChecker.start();
	    // Save login information in persistent storage
	    if (this.screen.saveChoice.index == 0) {
	        ShareStore.save("Login_User", Network.userName);
	        ShareStore.save("Login_Password", Network.password);
	    }
	    else {
	        // Overwrite the saved password with blanks
	        ShareStore.save("Login_Password", "     ");
	    }
	    // Send the request
	    String in = Network.send(out);
	    // Hand the result to the main thread
	    EventHub.instance.register(new LoginTask(this, 0, in));
	}
	
}
