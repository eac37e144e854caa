package unnamed;

// Background task for moving back to the previous screen
// upon user request (when downloading a screen)
final class CancelLoadThread extends Thread {
	
	private final Widget previousFocus;
	private final AppController screen;
	
	CancelLoadThread(AppController screen, Widget previousFocus) {
	    this.screen = screen;
	    this.previousFocus = previousFocus;
	}
	
	/**
	 * Dialogs.show returns the user's choice. Running this on its own thread keeps that wait off
	 * the thread that started it.
	 */
	public final void run() {
	    // Ask the user for confirmation
	    int i = Dialogs.show("Are you sure you wish to cancel loading and return to previous screen?", 1);
	    // User confirmed cancelling
	    if (i == 1) {
	        // If possible, return to previous screen
	        if (AppController.secondary != null) {
	            // Going back is preferred whenever a secondary screen exists.
	            AppController.goBack();
	        }
	        else {
	            // Otherwise, close this screen
	            this.screen.close();
	        }
	
	    }
	    else {
	        // Otherwise put the previous widget back
	        this.screen.returnTo = previousFocus;
	    }
	}
	
}
