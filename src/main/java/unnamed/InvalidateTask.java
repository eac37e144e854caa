/*
 * Scheduled task whose run invalidates the given widget and returns zero.
 */
package unnamed;

final class InvalidateTask extends ScheduledTask
{
	private final Widget widget;

	InvalidateTask(Object owner, long time, Widget widget)
	{
		super(0L);
		this.widget = widget;
	}

	public final long run()
	{
		widget.invalidate();
		return 0;
	}
}
