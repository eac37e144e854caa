/*
 * Software renderer over one int array the size of the main canvas screen, holding one ARGB value
 * per pixel in rows of width values each. Most drawing calls add the translation offset to their
 * coordinates, clip to the rectangle kept by setClip, intersectClip and resetClip, and draw in the
 * color from setColor. When the shared effects flag is on, pixels with alpha between 1 and 254 are
 * blended into what is already there. When it is off, pixels are written as given or skipped.
 */
package unnamed;

public final class FrameBuffer {

	/**
	 * Pixel (x, y) in buffer coordinates is at x + y * width.
	 */
	public int[] pixels;
	public int offsetX;
	public int offsetY;
	private int width;
	private int height;
	/**
	 * Current ARGB draw color, starting as opaque black.
	 */
	private int color = 0xFF000000;
	public int clipX;
	public int clipY;
	public int clipWidth;
	public int clipHeight;
	/**
	 * Exclusive right and bottom clip edges, kept equal to clipX + clipWidth and clipY +
	 * clipHeight by every clip setter.
	 */
	private int clipRight;
	private int clipBottom;
	/**
	 * Static, so the setting read by loadEffectsLevel applies to every buffer at once.
	 */
	private static boolean effectsEnabled;
	/**
	 * Opaque black source row for clear and fillRect, so rows may be at most 64 * 64 = 4096 pixels
	 * wide.
	 */
	private static int[] solidRow = new int[64 * 64];
	private int blendR;
	private int blendG;
	private int blendB;
	private int srcR;
	private int srcG;
	private int srcB;
	private int pixelIndex;
	private int pixelValue;
	private int alpha;

	/**
	 * Stores the rectangle in buffer coordinates, ignoring the offset, after cutting it to the
	 * buffer. Example on a 240-pixel-wide buffer: setClip(-10, 0, 50, 20) gives clipX 0 and
	 * clipWidth 40.
	 */
	public final void setClip(int x, int y, int w, int h) {
		if (x < 0) {
			w += x;
			x = 0;
		}

		if (y < 0) {
			h += y;
			y = 0;
		}

		if (x + w >= this.width) {
			w = this.width - x;
		}

		if (y + h >= this.height) {
			h = this.height - y;
		}

		this.clipX = x;
		this.clipY = y;
		this.clipWidth = w;
		this.clipHeight = h;
		this.clipRight = x + w;
		this.clipBottom = y + h;
	}

	/**
	 * Narrows the clip to its overlap with the given rectangle shifted by the offset, so nested
	 * calls only shrink it until resetClip. Example: offset (10, 10) on a full 240 by 320 clip,
	 * intersectClip(0, 0, 100, 50) leaves a clip at (10, 10) sized 100 by 50.
	 */
	public final void intersectClip(int x, int y, int w, int h) {
		int left = x + this.offsetX;
		int top = y + this.offsetY;
		int right = left + w;
		int bottom = top + h;
		if (left < this.clipX) {
			left = this.clipX;
		}

		if (top < this.clipY) {
			top = this.clipY;
		}

		if (right > this.clipRight) {
			right = this.clipRight;
		}

		if (bottom > this.clipBottom) {
			bottom = this.clipBottom;
		}

		w = right - left;
		h = bottom - top;
		this.clipX = left;
		this.clipY = top;
		this.clipWidth = w;
		this.clipHeight = h;
		this.clipRight = left + w;
		this.clipBottom = top + h;
	}

	public final void resetClip() {
		this.clipX = 0;
		this.clipY = 0;
		this.clipWidth = this.width;
		this.clipHeight = this.height;
		this.clipRight = this.width;
		this.clipBottom = this.height;
	}

	/**
	 * The size fields are set before resetClip reads them, and solidRow is filled before clear
	 * copies it into every row.
	 */
	public FrameBuffer() {
		this.pixels = new int[MCI.MainCanvas.screenWidth * MCI.MainCanvas.screenHeight];
		this.offsetX = 0;
		this.offsetY = 0;
		this.width = MCI.MainCanvas.screenWidth;
		this.height = MCI.MainCanvas.screenHeight;
		this.resetClip();

		for (int i = 0; i < solidRow.length; ++i) {
			solidRow[i] = -16777216;
		}

		this.clear();
		loadEffectsLevel();
	}

	/**
	 * Any stored value other than Off turns effects on.
	 */
	public static void loadEffectsLevel() {
		if(ShareStore.fetch("EffectsLevel", true).equals("Off")) {
			effectsEnabled = false;
		} else {
			effectsEnabled = true;
		}
	}

	/**
	 * Blacks out every row, ignoring both clip and offset.
	 */
	public final void clear() {
		for (int row = 0; row < this.height; ++row) {
			System.arraycopy(solidRow, 0, this.pixels, row * this.width, this.width);
		}
	}

	/**
	 * Fills with opaque black from solidRow, not the current color, after shifting by the offset
	 * and trimming to the clip. Example with clipX 0 and no offset: fillRect(-5, 0, 20, 10) fills
	 * columns 0 to 14.
	 */
	public final void fillRect(int x, int y, int w, int h) {
		int left = x + this.offsetX;
		int top = y + this.offsetY;
		if (left < this.clipX) {
			w -= this.clipX - left;
			left = this.clipX;
		}

		if (w <= 0) {
			return;
		}
		if (top < this.clipY) {
			h -= this.clipY - top;
			top = this.clipY;
		}

		if (h <= 0) {
			return;
		}
		if (left > this.clipRight) {
			return;
		}
		if (top > this.clipBottom) {
			return;
		}
		if (left + w > this.clipRight) {
			w = this.clipRight - left;
		}

		if (top + h > this.clipBottom) {
			h = this.clipBottom - top;
		}

		for (int row = top; row < top + h; ++row) {
			System.arraycopy(solidRow, 0, this.pixels, row * this.width + left, w);
		}
	}

	/**
	 * Takes buffer coordinates, so callers add the offset first. With effects off, alpha under 100
	 * is skipped and the rest is written unchanged. With effects on, alpha 0 is skipped, 255 is
	 * written, and anything between is blended.
	 */
	private void plotPixel(int x, int y, int argb) {
		if (x < this.clipX) {
			return;
		}
		if (x >= this.clipRight) {
			return;
		}
		if (y < this.clipY) {
			return;
		}
		if (y >= this.clipBottom) {
			return;
		}

		this.alpha = argb >>> 24;
		if(!effectsEnabled) {
			if(this.alpha < 100) return;
			this.pixels[x + (y) * this.width] = argb;
			return;
		}

		if (this.alpha == 0) {
			return;
		} else if (this.alpha == 255) {
			this.pixels[x + (y) * this.width] = argb;
			return;
		}

		// Each channel stays in its own bit range, and the difference times alpha shifted right by
		// 8 moves the old value alpha/256 of the way to the new one. Example: old red 0 and new
		// red 0xFF at alpha 128 give 0x7F8000, masked to 0x7F0000.
		this.pixelIndex = x + (y) * this.width;
		this.pixelValue = this.pixels[this.pixelIndex];
		this.srcR = argb & 0xFF0000;
		this.srcG = argb & 0xFF00;
		this.srcB = argb & 0xFF;
		this.blendR = this.pixelValue & 0xFF0000;
		this.blendG = this.pixelValue & 0xFF00;
		this.blendB = this.pixelValue & 0xFF;
		this.blendR += (this.srcR - this.blendR) * this.alpha >>> 8;
		this.blendG += (this.srcG - this.blendG) * this.alpha >>> 8;
		this.blendB += (this.srcB - this.blendB) * this.alpha >>> 8;
		// Masking drops the bits the shift leaves below each channel; the stored pixel has a zero
		// alpha byte.
		this.pixelValue = this.blendR & 0xFF0000;
		this.pixelValue |= this.blendG & 0xFF00;
		this.pixelValue |= this.blendB;
		this.pixels[this.pixelIndex] = this.pixelValue;
	}

	/**
	 * Copies the image with its top-left corner at (x, y) plus the offset, using plotPixel's alpha
	 * rules. Loops end at the image size or the clip's far edge, and start past its near edge, so
	 * x = -3 with clipX 0 starts at image column 3.
	 */
	public final void drawImage(PixelBuffer image, int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		int maxCol = this.clipRight - x;
		int maxRow = this.clipBottom - y;
		if (image.width < maxCol) {
			maxCol = image.width;
		}

		if (image.height < maxRow) {
			maxRow = image.height;
		}

		int firstRow = y >= this.clipY ? 0 : this.clipY - y;
		int firstCol = x >= this.clipX ? 0 : this.clipX - x;

		for (int row = firstRow; row < maxRow; ++row) {
			for (int col = firstCol; col < maxCol; ++col) {
				int argb = image.pixels[col + row * image.width];
				this.alpha = argb >>> 24;
				if(!effectsEnabled) {
					if(this.alpha < 100) continue;
					this.pixels[col + x + (row + y) * this.width] = argb;
					continue;
				}
				if (this.alpha == 0) {
					continue;
				}
				this.pixelIndex = col + x + (row + y) * this.width;
				if (this.alpha == 255) {
					this.pixels[this.pixelIndex] = argb;
				} else {
					this.pixelValue = this.pixels[this.pixelIndex];
					this.srcR = argb & 0xFF0000;
					this.srcG = argb & 0xFF00;
					this.srcB = argb & 0xFF;
					this.blendR = this.pixelValue & 0xFF0000;
					this.blendG = this.pixelValue & 0xFF00;
					this.blendB = this.pixelValue & 0xFF;
					this.blendR += (this.srcR - this.blendR) * this.alpha >>> 8;
					this.blendG += (this.srcG - this.blendG) * this.alpha >>> 8;
					this.blendB += (this.srcB - this.blendB) * this.alpha >>> 8;
					this.pixelValue = this.blendR & 0xFF0000;
					this.pixelValue |= this.blendG & 0xFF00;
					this.pixelValue |= this.blendB;
					this.pixels[this.pixelIndex] = this.pixelValue;
				}
			}
		}
	}

	/**
	 * Uses the image only as an alpha mask: each pixel keeps its alpha and takes the current
	 * color's RGB, then plotPixel clips and blends it.
	 */
	public final void drawTintedImage(PixelBuffer image, int startX, int startY) {
		int x = startX + this.offsetX;
		int y = startY + this.offsetY;
		int rgb = this.color & 16777215;

		for (int row = 0; row < image.height; ++row) {
			for (int col = 0; col < image.width; ++col) {
				int argb = image.pixels[col + row * image.width];
				argb &= ~0xFFFFFF;
				argb |= rgb;
				this.plotPixel(x + col, y + row, argb);
			}
		}
	}

	/**
	 * Shifts add up, so translate(-dx, -dy) undoes translate(dx, dy).
	 */
	public final void translate(int dx, int dy) {
		this.offsetX += dx;
		this.offsetY += dy;
	}

	/**
	 * Draws from x1 up to but not including x2 on row y, after the offset, trimmed to the clip.
	 * Unlike plotPixel, with effects off any non-zero alpha is written unchanged.
	 */
	public final void drawHorizontalLine(int x1, int x2, int y) {
		int x = x1;
		int argb = this.color;
		x += this.offsetX;
		y += this.offsetY;
		x2 += this.offsetX;
		if (x < this.clipX) {
			x = this.clipX;
		}

		if (x2 >= this.clipRight) {
			x2 = this.clipRight;
		}

		if (y < this.clipY || y >= this.clipBottom) {
			return;
		}
		this.alpha = argb >>> 24;
		if (this.alpha == 0) {
			return;
		}
		int r = argb & 0xFF0000;
		int g = argb & 0xFF00;
		int b = argb & 0xFF;
		int row = y * this.width;

		for (int px = x; px < x2; ++px) {
			this.pixelIndex = px + row;
			if (this.alpha == 255 || !effectsEnabled) {
				this.pixels[this.pixelIndex] = argb;
				continue;
			}
			this.pixelValue = this.pixels[this.pixelIndex];
			this.blendR = this.pixelValue & 0xFF0000;
			this.blendG = this.pixelValue & 0xFF00;
			this.blendB = this.pixelValue & 0xFF;
			this.blendR += (r - this.blendR) * this.alpha >>> 8;
			this.blendG += (g - this.blendG) * this.alpha >>> 8;
			this.blendB += (b - this.blendB) * this.alpha >>> 8;
			this.pixelValue = this.blendR & 0xFF0000;
			this.pixelValue |= this.blendG & 0xFF00;
			this.pixelValue |= this.blendB;
			this.pixels[this.pixelIndex] = this.pixelValue;
		}

	}

	/**
	 * Draws length pixels down from y, with the same trimming and alpha rules as
	 * drawHorizontalLine; pixelIndex steps by width per row.
	 */
	public final void drawVerticalLine(int x, int y, int length) {
		int y1 = y;
		int y2 = y + length;
		int argb = this.color;
		y1 += this.offsetY;
		x += this.offsetX;
		y2 += this.offsetY;
		if (y1 < this.clipY) {
			y1 = this.clipY;
		}

		if (y2 >= this.clipBottom) {
			y2 = this.clipBottom;
		}

		if (x < this.clipX || x >= this.clipRight) {
			return;
		}
		this.alpha = argb >>> 24;
		if (this.alpha == 0) {
			return;
		}
		int r = argb & 0xFF0000;
		int g = argb & 0xFF00;
		int b = argb & 0xFF;
		this.pixelIndex = y1 * this.width + x;

		for (int py = y1; py < y2; ++py) {
			if (this.alpha == 255 || !effectsEnabled) {
				this.pixels[this.pixelIndex] = argb;
				this.pixelIndex += this.width;
				continue;
			}
			this.pixelValue = this.pixels[this.pixelIndex];
			this.blendR = this.pixelValue & 0xFF0000;
			this.blendG = this.pixelValue & 0xFF00;
			this.blendB = this.pixelValue & 0xFF;
			this.blendR += (r - this.blendR) * this.alpha >>> 8;
			this.blendG += (g - this.blendG) * this.alpha >>> 8;
			this.blendB += (b - this.blendB) * this.alpha >>> 8;
			this.pixelValue = this.blendR & 0xFF0000;
			this.pixelValue |= this.blendG & 0xFF00;
			this.pixelValue |= this.blendB;
			this.pixels[this.pixelIndex] = this.pixelValue;
			this.pixelIndex += this.width;
		}

	}

	/**
	 * Moves the whole buffer's content by (dx, dy), ignoring clip and offset, and the uncovered
	 * strip keeps its old pixels. Example: dx = 5 moves each row's first width - 5 pixels 5 to the
	 * right.
	 */
	public final void scroll(int dx, int dy) {
		int w = this.width - Math.abs(dx);
		int h = this.height - Math.abs(dy);
		int srcX;
		int destX;
		if (dx > 0) {
			srcX = 0;
			destX = dx;
		} else {
			srcX = -dx;
			destX = 0;
		}

		int srcY;
		int destY;
		if (dy > 0) {
			srcY = 0;
			destY = dy;
		} else {
			srcY = -dy;
			destY = 0;
		}

		// Rows go top-down when moving up and bottom-up otherwise, so no source row is overwritten
		// before it is read; arraycopy itself copes with overlap inside a row.
		int row;
		if (dy < 0) {
			for (row = 0; row < h; ++row) {
				System.arraycopy(this.pixels, srcX + ((row + srcY) * this.width), this.pixels, destX + ((row + destY) * this.width), w);
			}
		} else {
			for (row = h - 1; row >= 0; --row) {
				System.arraycopy(this.pixels, srcX + ((row + srcY) * this.width), this.pixels, destX + ((row + destY) * this.width), w);
			}
		}
	}

	// Two passes: each pixel moves towards the average of three neighbours,
	// first from the top-left, then from the bottom-right. maskLength is not used.
	public final void blur(int maskLength, int startX, int startY, int w, int h) {
		int x = startX + this.offsetX;
		int y = startY + this.offsetY;
		if (x < this.clipX) {
			w -= this.clipX - x;
			x = this.clipX;
		}

		if (w <= 0) {
			return;
		}
		if (y < this.clipY) {
			h -= this.clipY - y;
			y = this.clipY;
		}

		if (h <= 0) {
			return;
		}
		if (x > this.clipRight) {
			return;
		}
		if (y > this.clipBottom) {
			return;
		}
		if (x + w > this.clipRight) {
			w = this.clipRight - x;
		}

		if (y + h > this.clipBottom) {
			h = this.clipBottom - y;
		}

		// The first pass skips the top row and left column, since each pixel reads its left, upper
		// and upper-left neighbours.
		int rowStart = y * this.width + x;

		int col;
		int index;
		int pixel;
		int red;
		int green;
		int blue;
		int avgRed;
		int avgGreen;
		int avgBlue;
		for (int row = 1; row < h; ++row) {
			rowStart += this.width;

			for (col = 1; col < w; ++col) {
				index = rowStart + col;
				pixel = this.pixels[index - 1];
				red = pixel & 0xFF0000;
				green = pixel & 0xFF00;
				blue = pixel & 0xFF;
				pixel = this.pixels[index - this.width];
				red += pixel & 0xFF0000;
				green += pixel & 0xFF00;
				blue += pixel & 0xFF;
				pixel = this.pixels[index - this.width - 1];
				red += pixel & 0xFF0000;
				green += pixel & 0xFF00;
				blue += pixel & 0xFF;
				// Dividing the summed in-place channels by 3 averages them, then the pixel moves
				// 165/256 of the way there. Example: a black pixel with three blue 0xFF neighbours
				// gets blue 255 * 165 >>> 8 = 164.
				avgRed = red / 3;
				avgGreen = green / 3;
				avgBlue = blue / 3;
				pixel = this.pixels[index];
				red = pixel & 0xFF0000;
				green = pixel & 0xFF00;
				blue = pixel & 0xFF;
				red += (avgRed - red) * 165 >>> 8;
				green += (avgGreen - green) * 165 >>> 8;
				blue += (avgBlue - blue) * 165 >>> 8;
				// Blurred pixels are stored with a zero alpha byte.
				pixel = red & 0xFF0000 | green & 0xFF00 | blue & 0xFF;
				this.pixels[index] = pixel;
			}
		}

		// The second pass walks up and left from one row above the bottom, reading right and lower
		// neighbours, so it skips the bottom row and right column.
		rowStart = (y + h - 1) * this.width + x;

		for (int row = h - 2; row >= 0; --row) {
			rowStart -= this.width;

			for (col = w - 2; col >= 0; --col) {
				index = rowStart + col;
				pixel = this.pixels[index + 1];
				red = pixel & 0xFF0000;
				green = pixel & 0xFF00;
				blue = pixel & 0xFF;
				pixel = this.pixels[index + this.width];
				red += pixel & 0xFF0000;
				green += pixel & 0xFF00;
				blue += pixel & 0xFF;
				pixel = this.pixels[index + this.width + 1];
				red += pixel & 0xFF0000;
				green += pixel & 0xFF00;
				blue += pixel & 0xFF;
				avgRed = red / 3;
				avgGreen = green / 3;
				avgBlue = blue / 3;
				pixel = this.pixels[index];
				red = pixel & 0xFF0000;
				green = pixel & 0xFF00;
				blue = pixel & 0xFF;
				red += (avgRed - red) * 165 >>> 8;
				green += (avgGreen - green) * 165 >>> 8;
				blue += (avgBlue - blue) * 165 >>> 8;
				pixel = red & 0xFF0000 | green & 0xFF00 | blue & 0xFF;
				this.pixels[index] = pixel;
			}
		}

	}

	/**
	 * Bresenham line from start to end inclusive, after the offset; plotPixel clips and blends
	 * each point.
	 */
	public final void drawLine(int startX, int startY, int endX, int endY) {
		startX += this.offsetX;
		startY += this.offsetY;
		endX += this.offsetX;
		endY += this.offsetY;
		int deltaX = Math.abs(endX - startX);
		int deltaY = Math.abs(endY - startY);
		int x = startX;
		int y = startY;
		int minorStepX;
		int majorStepX;
		if (endX >= startX) {
			minorStepX = 1;
			majorStepX = 1;
		} else {
			minorStepX = -1;
			majorStepX = -1;
		}

		int minorStepY;
		int majorStepY;
		if (endY >= startY) {
			minorStepY = 1;
			majorStepY = 1;
		} else {
			minorStepY = -1;
			majorStepY = -1;
		}

		int longest;
		int error;
		int shortest;
		// The longer axis steps every iteration and the shorter one only when error reaches
		// longest; error starts at half of longest to round. Example: (0, 0) to (4, 2) plots (0,
		// 0), (1, 1), (2, 1), (3, 2), (4, 2).
		if (deltaX >= deltaY) {
			minorStepX = 0;
			majorStepY = 0;
			longest = deltaX;
			error = deltaX / 2;
			shortest = deltaY;
		} else {
			majorStepX = 0;
			minorStepY = 0;
			longest = deltaY;
			error = deltaY / 2;
			shortest = deltaX;
		}

		for (int step = 0; step <= longest; ++step) {
			this.plotPixel(x, y, this.color);
			error += shortest;
			if (error >= longest) {
				error -= longest;
				x += minorStepX;
				y += minorStepY;
			}

			x += majorStepX;
			y += majorStepY;
		}

	}

	/**
	 * Mirrors one offset (dx, dy) around the centre: four points when dx is 0 or equals dy, where
	 * the other mirrors would repeat them, eight when dx < dy, none when dx > dy.
	 */
	private void plotCirclePoints(int x, int y, int dx, int dy, int argb) {
		if (dx == 0) {
			this.plotPixel(x, y + dy, argb);
			this.plotPixel(x, y - dy, argb);
			this.plotPixel(x + dy, y, argb);
			this.plotPixel(x - dy, y, argb);
		} else if (dx == dy) {
			this.plotPixel(x + dx, y + dy, argb);
			this.plotPixel(x - dx, y + dy, argb);
			this.plotPixel(x + dx, y - dy, argb);
			this.plotPixel(x - dx, y - dy, argb);
		} else if (dx < dy) {
			this.plotPixel(x + dx, y + dy, argb);
			this.plotPixel(x - dx, y + dy, argb);
			this.plotPixel(x + dx, y - dy, argb);
			this.plotPixel(x - dx, y - dy, argb);
			this.plotPixel(x + dy, y + dx, argb);
			this.plotPixel(x - dy, y + dx, argb);
			this.plotPixel(x + dy, y - dx, argb);
			this.plotPixel(x - dy, y - dx, argb);
		}

	}

	/**
	 * Walks one octant from (0, 15), raising dx and lowering dy when d is not negative, until dx
	 * reaches dy; plotCirclePoints mirrors each point.
	 */
	public final void drawCircle(int x, int y, int radius) {
		x += this.offsetX;
		y += this.offsetY;
		int argb = this.color;
		int dx = 0;
		int dy = 15;
		int d = -13;
		this.plotCirclePoints(x, y, dx, dy, argb);

		while (dx < dy) {
			++dx;
			if (d < 0) {
				d += 2 * dx + 1;
			} else {
				--dy;
				d += 2 * (dx - dy) + 1;
			}

			this.plotCirclePoints(x, y, dx, dy, argb);
		}

	}

	/**
	 * Fills up to but not including startX + w and startY + h, after the offset and trimmed to the
	 * clip, with drawHorizontalLine's alpha rules.
	 */
	public final void fillBlendedRect(int startX, int startY, int w, int h) {
		int x1 = startX;
		int y1 = startY;
		int x2 = startX + w;
		int y2 = startY + h;
		int argb = this.color;
		x1 += this.offsetX;
		y1 += this.offsetY;
		x2 += this.offsetX;
		y2 += this.offsetY;
		if (x1 < this.clipX) {
			x1 = this.clipX;
		}

		if (y1 < this.clipY) {
			y1 = this.clipY;
		}

		if (x2 >= this.clipRight) {
			x2 = this.clipRight;
		}

		if (y2 >= this.clipBottom) {
			y2 = this.clipBottom;
		}

		this.alpha = argb >>> 24;
		if (this.alpha == 0) {
			return;
		}
		int r = argb & 0xFF0000;
		int g = argb & 0xFF00;
		int b = argb & 0xFF;

		for (int px = x1; px < x2; ++px) {
			for (int py = y1; py < y2; ++py) {
				this.pixelIndex = px + py * this.width;
				if (this.alpha == 255 || !effectsEnabled) {
					this.pixels[this.pixelIndex] = argb;
					continue;
				}
				this.pixelValue = this.pixels[this.pixelIndex];
				this.blendR = this.pixelValue & 0xFF0000;
				this.blendG = this.pixelValue & 0xFF00;
				this.blendB = this.pixelValue & 0xFF;
				this.blendR += (r - this.blendR) * this.alpha >>> 8;
				this.blendG += (g - this.blendG) * this.alpha >>> 8;
				this.blendB += (b - this.blendB) * this.alpha >>> 8;
				this.pixelValue = this.blendR & 0xFF0000;
				this.pixelValue |= this.blendG & 0xFF00;
				this.pixelValue |= this.blendB;
				this.pixels[this.pixelIndex] = this.pixelValue;
			}
		}

	}

	/**
	 * The top byte is alpha; fillRect, clear, scroll and drawImage ignore this color, and
	 * drawTintedImage uses only its RGB.
	 */
	public final void setColor(int color) {
		this.color = color;
	}

	/**
	 * Outlines in the current color written directly, with no blending or alpha check; the right
	 * and bottom edges lie at startX + w and startY + h.
	 */
	public final void drawRect(int startX, int startY, int w, int h) {
		int x1 = startX;
		int y1 = startY;
		int x2 = startX + w;
		int y2 = startY + h;
		int argb = this.color;
		x1 += this.offsetX;
		y1 += this.offsetY;
		x2 += this.offsetX;
		y2 += this.offsetY;
		if (x1 > this.clipRight) {
			return;
		}
		if (y1 > this.clipBottom) {
			return;
		}
		if (x2 < this.clipX) {
			return;
		}
		if (y2 < this.clipY) {
			return;
		}
		boolean drawLeft = true;
		boolean drawRight = true;
		boolean drawTop = true;
		boolean drawBottom = true;
		// An edge moved onto the clip boundary lies outside the clip and is not drawn; an edge at
		// the exclusive clipRight or clipBottom is dropped too.
		if (x1 < this.clipX) {
			x1 = this.clipX;
			drawLeft = false;
		}

		if (x1 >= this.clipRight) {
			x1 = this.clipRight;
			drawLeft = false;
		}

		if (y1 < this.clipY) {
			y1 = this.clipY;
			drawTop = false;
		}

		if (y1 >= this.clipBottom) {
			y1 = this.clipBottom;
			drawTop = false;
		}

		if (x2 < this.clipX) {
			x2 = this.clipX;
			drawRight = false;
		}

		if (x2 >= this.clipRight) {
			x2 = this.clipRight;
			drawRight = false;
		}

		if (y2 < this.clipY) {
			y2 = this.clipY;
			drawBottom = false;
		}

		if (y2 >= this.clipBottom) {
			y2 = this.clipBottom;
			drawBottom = false;
		}

		if (drawTop) {
			int row = y1 * this.width;

			for (int px = x1; px < x2; ++px) {
				this.pixels[px + row] = argb;
			}
		}

		if (drawBottom) {
			int row = y2 * this.width;

			for (int px = x1; px < x2; ++px) {
				this.pixels[px + row] = argb;
			}
		}

		if (drawLeft) {
			int col = x1 + y1 * this.width;

			for (int py = y1; py < y2; ++py) {
				this.pixels[col] = argb;
				col += this.width;
			}
		}

		if (drawRight) {
			int col = x2 + y1 * this.width;

			for (int py = y1; py < y2; ++py) {
				this.pixels[col] = argb;
				col += this.width;
			}
		}

	}
}
