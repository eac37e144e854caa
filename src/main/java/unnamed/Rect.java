/*
 * Mutable integer rectangle with a change flag, overlap test and in-place bounding union.
 */
package unnamed;

public final class Rect
{
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean changed = false;
	public boolean visible = true;

	public final void setBounds(int xx, int yy, int w, int h)
	{
		// Identical bounds return early, so only real moves or resizes set changed.
		if ((x == xx) && (y == yy) && (width == w) && (height == h)) return;
		x = xx;
		y = yy;
		width = w;
		height = h;
		changed = true;
	}

	public final boolean intersects(Rect r)
	{
		// Touching edges count as overlap; only strict gaps return false.
		if ((x > r.x + r.width) || (x + width < r.x)) return false;
		if ((y > r.y + r.height) || (y + height < r.y)) return false;
		return true;
	}

	public final void union(Rect rr)
	{
		width
				= Math.max(Math.max(Math.max(width, rr.width),
				rr.x - x + rr.width),
				x - rr.x + width);
		height
				= Math.max(
				Math.max(Math.max(height, rr.height),
						rr.y - y + rr.height),
				y - rr.y + height);
		// Origins update last because the width and height formulas need the original x and y.
		x = Math.min(x, rr.x);
		y = Math.min(y, rr.y);
	}
}
