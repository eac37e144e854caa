package unnamed;

public final class ZoomAnimation extends Transition
{
	private int startX;
	private int startY;
	private int targetX;
	private int targetY;

	public ZoomAnimation(Widget v, int x2, int y2)
	{
		owner = v;
		startX = v.width;
		startY = v.height;
		targetX = x2;
		targetY = y2;
	}

	/**
	 * i scales linearly, with 65535 reaching the target. Invalidating before and after repaints
	 * both the old and new size. Example: 100 to 200 at 32768 gives 150.
	 */
	public final void step(int i)
	{
		owner.invalidate();
		owner.width = (startX + (targetX - startX) * i / 65535);
		owner.height = (startY + (targetY - startY) * i / 65535);
		owner.invalidate();
	}
}
