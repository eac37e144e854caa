package unnamed;

/**
 * One step of a drag: from where it started (startX, startY) to where it ended (endX, endY).
 */
public final class Gesture {
	public int startX, startY, endX, endY;
	public boolean consumed = false;
	public boolean moved = false;

	/**
	 * A new gesture starts and ends at one point, so it has no length until add is called.
	 */
	public Gesture(int x, int y) {
		startX = endX = x;
		startY = endY = y;
	}

	/**
	 * The next step starts where the last one ended; the times are those of the step.
	 */
	public final void add(int x, int y, long startTime, long endTime) {
		// The times are not stored; only the two latest points are kept.
		startX = endX;
		startY = endY;
		endX = x;
		endY = y;
	}

	/**
	 * Returns a moved copy and leaves this one unchanged.
	 */
	public final Gesture offset(int dx, int dy) {
		Gesture g = new Gesture(startX + dx, startY + dy);
		g.endX = endX + dx;
		g.endY = endY + dy;
		g.consumed = consumed;
		g.moved = moved;
		return g;
	}
}
