package unnamed;

/**
 * Title bar light that shows whether live prices are coming in: green while connected, grey
 * otherwise.
 */
public final class PushIndicator extends Widget {
	private boolean live = false;

	public PushIndicator() {
		width = skin.lineHeight;
		height = skin.lineHeight;
	}

	public final void onStatusChanged(boolean connected) {
		live = connected;
		invalidate();
	}

	public final void paint(FrameBuffer g) {
		g.setColor(live ? 0xff00c000 : 0xff606060);
		// The light fills the middle half each way. For example, a 16-pixel line gives an 8x8
		// square at offset 4.
		g.fillBlendedRect(posX + width / 4, posY + height / 4, width / 2, height / 2);
	}
}
