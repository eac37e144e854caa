package unnamed;

// Image resampling by point sampling or box averaging
public final class ImageScaler {
	
	// Resamples an image to a new size
	// using point sampling (method 0) or two-pass box averaging (otherwise)
	private static PixelBuffer resampleImage(PixelBuffer oldImage, int newW, int newH, int method) {
		// newW and newH must be positive: the steps below divide by them.
		int w = oldImage.width;
		int h = oldImage.height;
		// Create output buffer
		int dataBuffer[] = new int[newW * newH];
		PixelBuffer newImage = null;
		// Access source image data
		int[] oldPixels = oldImage.pixels;
		// Point sampling
		if (method == METHOD_POINT_SAMPLING) {
			for (int y = 0; y < newH; y++) {
				for (int x = 0; x < newW; x++) {
					// Example: w=100, newW=40, x=39 gives source column 39*100/40 = 97.
					dataBuffer[y * newW + x] = oldPixels[(y * h / newH) * w + (x * w / newW)];
				}
			}
		}
		// Slow averaging
		else {
			// Fixed point with 13 fractional bits. Example: w=100, newW=40 gives xStep = 819200/40
			// = 20480, i.e. 2.5 source pixels per output pixel.
			int scaledWidth = w << ImageScaler.X_SHIFT;
			int scaledHeight = h << ImageScaler.Y_SHIFT;
			int xStep = scaledWidth / newW;
			int yStep = scaledHeight / newH;
			// Intermediate image is newW wide and still h tall. The vertical pass then reduces h
			// to newH.
			int[] data = new int[newW * h];
			// Horizontal pass
			int xEnd = 0;
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < newW; x++) {
					int r = 0;
					int ra = 0;
					int rr = 0;
					int rg = 0;
					int rb = 0;
					int n = 0;
					// With xStep 20480, x=1 gives xStart 2 and xEnd 5. The loop includes xEnd, so
					// pixels 2..5 are averaged.
					int xStart = (x * xStep) >> X_SHIFT;
					xEnd = ((x + 1) * xStep) >> X_SHIFT;
					// do/while always reads at least one pixel, so n is at least 1 and the
					// divisions below cannot divide by zero.
					do {
						int p = oldPixels[xStart + y * w];
						ra += p >> 24;
						rr += (p >> 16) & 0xFF;
						rg += (p >> 8) & 0xFF;
						rb += p & 0xFF;
						n++;
						xStart++;
					}
					while ((xStart <= xEnd) && (xStart + y * w < oldPixels.length));
					r = (ra / n) << 24;
					r |= (rr / n) << 16;
					r |= (rg / n) << 8;
					r |= (rb / n);
					data[x + y * newW] = r;
				}
			}
			// Vertical pass
			for (int x = 0; x < newW; x++) {
				for (int y = 0; y < newH; y++) {
					int r = 0;
					int ra = 0;
					int rr = 0;
					int rg = 0;
					int rb = 0;
					int n = 0;
					int yStart = (y * yStep) >> Y_SHIFT;
					int yEnd = ((y + 1) * yStep) >> Y_SHIFT;
					do {
						int p = data[x + yStart * newW];
						ra += p >> 24;
						rr += (p >> 16) & 0xFF;
						rg += (p >> 8) & 0xFF;
						rb += p & 0xFF;
						n++;
						yStart++;
					}
					while ((yStart <= yEnd) && (x + yStart * newW < data.length));
					ra /= n;
					ra = (ra > 255) ? 255 : ra;
					rr /= n;
					rr = (rr > 255) ? 255 : rr;
					rg /= n;
					rg = (rg > 255) ? 255 : rg;
					rb /= n;
					rb = (rb > 255) ? 255 : rb;
					r = ra << 24;
					r |= rr << 16;
					r |= rg << 8;
					r |= rb;
					dataBuffer[x + y * newW] = r;
				}
			}
		}
		// Do the final create image with the new data buffer
		newImage = new PixelBuffer(dataBuffer, newW, newH);
		return newImage;
	}
	
	/**
	 * Height keeps the aspect ratio. Example: 200x100 scaled to width 50 gives 50x25.
	 */
	public static PixelBuffer scaleToWidth(PixelBuffer source, int width, int method) {
		// Resample to new size
		PixelBuffer newImage = resampleImage(source, width, source.height * width / source.width, method);
		// Return the new image
		return newImage;
	}
	
	// Scales to the specific height
	public static PixelBuffer scaleToHeight(PixelBuffer base, int height, int method) {
		// Resample to new size
		PixelBuffer newImage = resampleImage(base, base.width * height / base.height, height, method);
		// Return the new image
		return newImage;
	}
	
	// Fixed-point shifts used by the averaging passes
	private static int X_SHIFT = 13;
	private static int Y_SHIFT = 13;
	// Use simple point sampling
	private static final int METHOD_POINT_SAMPLING = 0;
	
}
