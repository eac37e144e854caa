package unnamed;

/**
 * An image drawn at its position; its size is the image's size.
 */
public final class ImageItem extends Widget {
	private PixelBuffer image;

	public ImageItem(String path) {
		this(PixelBuffer.loadResource(path), 0, 0);
	}

	/**
	 * Width and height are copied once from the image, so image must not be null.
	 */
	public ImageItem(PixelBuffer image, int x, int y) {
		this.image = image;
		posX = x;
		posY = y;
		width = image.width;
		height = image.height;
	}

	public final void paint(FrameBuffer g) {
		g.drawImage(image, posX, posY);
	}
}
