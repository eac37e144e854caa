package unnamed;

final class LoginTask extends TimedValue
{
	private final String result;
	private final LoginThread owner;

	LoginTask(LoginThread parent, long time, String data)
	{
		super(0L);
		owner = parent;
		result = data;
	}

	public final long getValue()
	{
		// The result is "true" on success; any other string is treated as a failure.
		if (result.equals("true"))
		{
			String message = "Login Successful!";
			AppController.show(new PortfolioScreen());
			PopupManager.showMessage(message, 2000);
		}
		else
		{
			// Expiry clears the stored credentials, hides and disables the status label and marks
			// the screen as expired.
			if (result.equals("Trial Expired"))
			{
				String message = "Login Failed: Trial Expired";
				Network.userName = "";
				Network.password = "";
				PopupManager.showMessage(message, 10000);
				((TextBlock) owner.screen.statusLabel).disabled = true;
				((TextBlock) owner.screen.statusLabel).hidden = true;
				owner.screen.trialExpired = true;
			}
			else
			{
				String message = "Login Failed: " + result;
				Network.userName = "";
				Network.password = "";
				PopupManager.showMessage(message, 10000);
			}
		}
		// Runs for every outcome.
		owner.screen.setBusy(false);
		return 0;
	}
}
