/*
 * Applies a login reply on the scheduled-task path. A reply of "true" sets the session to the user
 * name and opens the portfolio screen with a success popup. Any other reply clears the session and
 * the stored credentials and shows a failure popup; "Trial Expired" also reveals the screen's
 * expiry notice. Every path then clears the busy state.
 */
package unnamed;

final class LoginTask extends ScheduledTask
{
	private final String result;
	private final LoginThread owner;

	LoginTask(LoginThread parent, long time, String data)
	{
		super(0L);
		owner = parent;
		result = data;
	}

	public final long run()
	{
		Network.session = result.equals("true") ? Network.userName : null;
		if (result.equals("true"))
		{
			String message = "Login Successful!";
			AppController.show(new PortfolioScreen());
			PopupManager.showMessage(message, 2000);
		}
		else
		{
			// Expiry clears the stored credentials and shows the screen's expiry notice.
			if (result.equals("Trial Expired"))
			{
				String message = "Login Failed: Trial Expired";
				Network.userName = "";
				Network.password = "";
				PopupManager.showMessage(message, 10000);
				((TextBlock) owner.screen.expiredNotice).selectable = false;
				((TextBlock) owner.screen.expiredNotice).visible = true;
				owner.screen.redrawNeeded = true;
			}
			else
			{
				String message = "Login Failed: " + result;
				Network.userName = "";
				Network.password = "";
				PopupManager.showMessage(message, 10000);
			}
		}
		owner.screen.setBusy(false);
		return 0;
	}
}
