package unnamed;

/**
 * Empty space of a given size.
 */
public final class Spacer extends Widget {

	public Spacer(int w, int h) {
		width = w;
		height = h;
	}

	/**
	 * Paints nothing; it only takes up space in a layout.
	 */
	public final void paint(FrameBuffer g) {
	}
}
