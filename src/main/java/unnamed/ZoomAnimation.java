package unnamed;

public final class ZoomAnimation extends Transition
{
	private int startWidth;
	private int startHeight;
	private int targetWidth;
	private int targetHeight;

	public ZoomAnimation(Widget widget, int width, int height)
	{
		owner = widget;
		startWidth = widget.width;
		startHeight = widget.height;
		targetWidth = width;
		targetHeight = height;
	}

	/**
	 * progress scales linearly, with 65535 reaching the target. Invalidating before and after repaints
	 * both the old and new size. Example: 100 to 200 at 32768 gives 150.
	 */
	public final void step(int progress)
	{
		owner.invalidate();
		owner.width = (startWidth + (targetWidth - startWidth) * progress / 65535);
		owner.height = (startHeight + (targetHeight - startHeight) * progress / 65535);
		owner.invalidate();
	}
}
