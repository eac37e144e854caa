package unnamed;

/**
 * Shows a dialog and blocks the calling worker thread until the user answers it. The answer is
 * 1 for YES, 2 for NO, 3 for OK, 4 for CANCEL and 5 for DISMISS.
 */
final class Dialogs implements ResultListener {
	private static final String[] ANSWERS = {"YES", "NO", "OK", "CANCEL", "DISMISS"};
	private int answer = 0;

	/**
	 * This blocks until onResult runs, so it must not be called on the thread that delivers the
	 * button press.
	 */
	static int show(String text, int type) {
		Dialogs d = new Dialogs();
		return d.await(new Dialog(text, type, d));
	}

	static int show(Container body, int type) {
		Dialogs d = new Dialogs();
		return d.await(new Dialog(body, type, d));
	}

	private synchronized int await(Dialog dialog) {
		PopupManager.showDialog(dialog, 0);
		// The loop runs until a known button answers. An interrupt, or a press with other text,
		// leaves answer at 0.
		while (answer == 0) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		return answer;
	}

	public final synchronized void onResult(Object button) {
		String text = ((TextBlock) button).getText();
		for (int i = 0; i < ANSWERS.length; i++) {
			if (ANSWERS[i].equals(text)) {
				// The answer is i + 1, so 0 stays free to mean no answer yet.
				answer = i + 1;
			}
		}
		notify();
	}
}
