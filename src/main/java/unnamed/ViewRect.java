/*
 * Rectangle with an anchor point, visibility and selection flags, all held in volatile fields.
 * translate returns a shifted copy, moving position and anchor by the same offset and leaving the
 * original untouched.
 */
package unnamed;

public final class ViewRect
{
	public volatile int x;
	public volatile int y;
	public volatile int anchorX;
	public volatile int anchorY;
	public volatile int width;
	public volatile int height;
	public volatile boolean visible = true;
	public volatile boolean selected = false;

	public ViewRect(int xx, int yy)
	{
		x = xx;
		y = yy;
	}

	private ViewRect(ViewRect r)
	{
		x = r.x;
		y = r.y;
		anchorX = r.anchorX;
		anchorY = r.anchorY;
		width = r.width;
		height = r.height;
		visible = r.visible;
		selected = r.selected;
	}

	public final ViewRect translate(int dx, int dy)
	{
		ViewRect r = new ViewRect(this);
		r.x += dx;
		r.y += dy;
		r.anchorX += dx;
		r.anchorY += dy;
		return r;
	}
}
