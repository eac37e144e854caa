/*
 * Shows the update message and clears the screen's busy state. It opens the portfolio screen only
 * when the message reports a successful update.
 */
package unnamed;

final class UpdateTask extends ScheduledTask
{
	private final String message;
	private final PortfolioUpdateThread owner;

	UpdateTask(PortfolioUpdateThread parent, long time, String data)
	{
		super(0L);
		owner = parent;
		message = data;
	}

	public final long run()
	{
		PopupManager.showMessage(message);
		owner.screen.setBusy(false);
		if (message.equals("Portfolio Successfully Updated"))
		{
			AppController.show(new PortfolioScreen());
		}
		return 0;
	}
}
