package unnamed;

final class InvalidateTask extends TimedValue
{
	private final Widget canvas;

	InvalidateTask(Object owner, long time, Widget ww)
	{
		super(0L);
		canvas = ww;
	}

	/**
	 * Invalidates the widget when run; always returns 0.
	 */
	public final long getValue()
	{
		canvas.invalidate();
		return 0;
	}
}
