package unnamed;

/**
 * Fixed-width font cut from a one-row strip of the printable ASCII characters 32..126, each
 * fontSize pixels wide and as high as the strip. Glyphs are masks drawn in the caller's colour.
 */
public final class BitmapFont {
	// advance width of every glyph, set before construction
	public static int fontSize;
	public int cellHeight;
	public int lineHeight;
	public int textColor = 0xffffffff;
	// bold draws each glyph again one pixel to the right without changing the advance
	public boolean bold;
	private PixelBuffer[] glyphs = new PixelBuffer[95];

	public BitmapFont(PixelBuffer strip) {
		cellHeight = lineHeight = strip.height;
		// Glyph i comes from column i * fontSize, so the strip must be at least 95 * fontSize
		// wide.
		for (int i = 0; i < glyphs.length; ++i) {
			(glyphs[i] = PixelBuffer.create(fontSize, cellHeight)).copyRegion(strip, i * fontSize, 0, 0, 0, fontSize, cellHeight);
		}
	}

	/**
	 * Every glyph has the same advance, and bold adds no width.
	 */
	public int measureText(String s) {
		return s.length() * fontSize;
	}

	public int measureText(char[] c, int off, int len) {
		return len * fontSize;
	}

	public void drawText(FrameBuffer g, String s, int x, int y, int argb) {
		drawText(g, s.toCharArray(), 0, s.length(), x, y, argb);
	}

	/**
	 * Only the RGB of argb is used; y is the top of the line. Characters outside 32..126 are drawn
	 * as '?'.
	 */
	public void drawText(FrameBuffer g, char[] c, int off, int len, int x, int y, int argb) {
		g.setColor(argb);
		for (int i = 0; i < len; ++i) {
			char ch = c[off + i];
			// Example: 'A' (65) uses glyph 33.
			PixelBuffer glyph = glyphs[ch < 32 || ch > 126 ? '?' - 32 : ch - 32];
			g.drawTintedImage(glyph, x + i * fontSize, y);
			if (bold) {
				g.drawTintedImage(glyph, x + i * fontSize + 1, y);
			}
		}
	}

	// One line; glyphs that would end past x + maxWidth are left out.
	public void drawTextBounded(FrameBuffer g, char[] c, int off, int len, int x, int y, int argb, int maxWidth) {
		// Example: maxWidth 50 with fontSize 8 fits 6 characters.
		drawText(g, c, off, Math.min(len, maxWidth / fontSize), x, y, argb);
	}
}
