/*
 * Before each paint, its position is reset to the negated frame buffer offset, so its children are
 * drawn shifted against that offset.
 */
package unnamed;

public class ScrollContainer extends Container {

	private Rect bounds = new Rect();

	public ScrollContainer(boolean wrap) {
		super(wrap);
	}

	public final void paint(FrameBuffer g) {

		posX = -g.offsetX;
		posY = -g.offsetY;

		super.paint(g);
	}

	public final void paintClipped(FrameBuffer g, Rect clip) {

		posX = -g.offsetX;
		posY = -g.offsetY;
		super.paintClipped(g, clip);		
	}



}
