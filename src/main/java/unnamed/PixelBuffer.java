package unnamed;

import MCI.METrade2;

public final class PixelBuffer {

	public int[] pixels;
	//width of scanline
	public int width;
	public int height;

	public PixelBuffer(int[] pixelData, int w, int h) {
		pixels = pixelData;
		width = w;
		height = h;
	}

	public static PixelBuffer create(int width, int height) {
		// width * height ints, one per pixel, row by row.
		int[] pixels = new int[width * height];
		return new PixelBuffer(pixels, width, height);
	}

	/**
	 * Returns null and shows the error text if the resource cannot be read or decoded.
	 */
	public static PixelBuffer loadResource(String name) {
		PixelBuffer buffer = null;
		try {
			buffer = PngDecoder.decodePng(METrade2.Main.
							  getClass().
							  getResourceAsStream(name));
		} catch (Exception ex) {
			ex.printStackTrace();
			PopupManager.showMessage(ex.toString());
		}
		return buffer;
	}

	/**
	 * dx, dy and viewX's source-side limit are not applied; rows always start at destination
	 * column 0, and the copy is capped at this buffer's size.
	 */
	public final void copyRegion(PixelBuffer src, int sx, int sy, int dx, int dy, int viewX, int viewY) {
		int copyWidth = width;
		int copyHeight = height;
		if (viewX < copyWidth) copyWidth = viewX;
		if (viewY < copyHeight) copyHeight = viewY;
		
		for (int y = 0; y < copyHeight; ++y) {
			// Row sy + y of the source starting at sx goes to row y of this buffer; sx plus the
			// copied width must stay inside the source row.
			System.arraycopy(src.pixels, (sy + y) * src.width + sx, pixels, y * width, copyWidth);
		}
	}
}
