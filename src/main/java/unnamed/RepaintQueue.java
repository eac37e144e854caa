package unnamed;

public final class RepaintQueue
{
	public ObjectList dirtyRects = new ObjectList();
	public static RepaintQueue instance;

	public final void add(Rect rr)
	{
		if (rr == null) return;
		// A visible rect merges into the first dirty rect it meets, and later overlapping rects
		// are folded in there while staying listed; rr itself is stored only if nothing
		// overlapped.
		if (rr.visible)
		{
			Rect r = null;
			for (int i = 0; i < dirtyRects.size; i += 1)
			{
				Rect rz = (Rect) dirtyRects.elements[i];
				if (rz.intersects(rr))
				{
					if (r != null)
					{
						r.union(rz);
						r.union(rr);
					}
					else
					{
						rz.union(rr);
						r = rz;
					}
				}
			}
			if (r == null)
			{
				dirtyRects.add(rr);
			}
		}
		else
		{
			dirtyRects.add(rr);
		}
	}

	public final void drawAll(PixelBuffer2 g, Container b, int xx, int yy)
	{
		for (int i = 0; i < dirtyRects.size; i += 1)
		{
			Rect r2 = (Rect) dirtyRects.elements[i];
			if (r2 == null) continue;
			g.setClip(r2.x - xx, r2.y - yy, r2.width, r2.height);
			Rect r3 = new Rect();
			r3.setBounds(g.clipX, g.clipY, g.clipWidth, g.clipHeight);
			MCI.MainCanvas.dirtyRegions.add(r3);
			// The clip is recorded before translating, and the translation is undone after each
			// rect so every pass starts from the same origin.
			g.translate(-xx, -yy);
			g.fillRect(r2.x, r2.y, r2.width, r2.height);
			b.paintClipped(g, r2);
			g.translate(xx, yy);
		}
	}
}
