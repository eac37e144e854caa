package unnamed;

public final class RepaintQueue
{
	public ObjectList dirtyRects = new ObjectList();
	public static RepaintQueue instance;

	public final void add(Rect rect)
	{
		if (rect == null) return;
		// A visible rect merges into the first dirty rect it meets, and later overlapping rects
		// are folded in there while staying listed; rect itself is stored only if nothing
		// overlapped.
		if (rect.visible)
		{
			Rect merged = null;
			for (int i = 0; i < dirtyRects.size; i += 1)
			{
				Rect dirty = (Rect) dirtyRects.elements[i];
				if (dirty.intersects(rect))
				{
					if (merged != null)
					{
						merged.union(dirty);
						merged.union(rect);
					}
					else
					{
						dirty.union(rect);
						merged = dirty;
					}
				}
			}
			if (merged == null)
			{
				dirtyRects.add(rect);
			}
		}
		else
		{
			dirtyRects.add(rect);
		}
	}

	public final void drawAll(FrameBuffer g, Container container, int offsetX, int offsetY)
	{
		for (int i = 0; i < dirtyRects.size; i += 1)
		{
			Rect rect = (Rect) dirtyRects.elements[i];
			if (rect == null) continue;
			g.setClip(rect.x - offsetX, rect.y - offsetY, rect.width, rect.height);
			Rect clip = new Rect();
			clip.setBounds(g.clipX, g.clipY, g.clipWidth, g.clipHeight);
			MCI.MainCanvas.dirtyRegions.add(clip);
			// The clip is recorded before translating, and the translation is undone after each
			// rect so every pass starts from the same origin.
			g.translate(-offsetX, -offsetY);
			g.fillRect(rect.x, rect.y, rect.width, rect.height);
			container.paintClipped(g, rect);
			g.translate(offsetX, offsetY);
		}
	}
}
