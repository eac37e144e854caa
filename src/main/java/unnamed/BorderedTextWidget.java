/*
 * Sizes a non-selectable text block to its text plus the left and right border images, capped at
 * the screen width, and paints tiled border and fill images behind the text. The constructor and
 * setText size the block the same way and set the fitsOneLine flag. Paint then reads that flag to
 * choose single-line or wrapped drawing.
 */
package unnamed;

import MCI.MainCanvas;

// Text block drawn on a tiled, bordered background
public final class BorderedTextWidget extends TextBlock {
	
	/**
	 * Border and fill images are static, so every instance shares them; they are read from
	 * Resources when the class is initialized.
	 */
	private static PixelBuffer cornerTopLeft = Resources.popupTopLeft;
	private static PixelBuffer cornerTopRight = Resources.popupTopRight;
	private static PixelBuffer edgeTop = Resources.popupTopMiddle;
	private static PixelBuffer edgeLeft = Resources.popupLeft;
	private static PixelBuffer edgeRight = Resources.popupRight;
	private static PixelBuffer fillCenter = Resources.popupBackground;
	
	public BorderedTextWidget(String text) {
	    this.chars = text.toCharArray();
	    this.width = this.skin.measureText(text) + edgeLeft.width + edgeRight.width;
	    // Example: text measuring 300 with 8-pixel side edges gives 316; on a 240-pixel screen the
	    // width becomes 240 and the height comes from measureWrapped over that width.
	    if (this.width > MainCanvas.screenWidth) {
	        this.width = MainCanvas.screenWidth;
	        this.fitsOneLine = false;
	        this.height = measureWrapped(this.chars, this.width, 0);
	    }
	    else {
	        this.height = this.skin.lineHeight;
	    }
	    // The top edge height is added in both branches; no bottom edge height is added.
	    this.height = this.height + edgeTop.height;
	    this.selectable = false;
	}
	
	public final void setText(String text) {
	    this.invalidate();
	    this.chars = text.toCharArray();
	    this.width = this.skin.measureText(text) + edgeLeft.width + edgeRight.width;
	    if (width > MainCanvas.screenWidth) {
	        this.width = MainCanvas.screenWidth;
	        this.fitsOneLine = false;
	        this.height = measureWrapped(this.chars, this.width, 0);
	    }
	    else {
	        // Unlike the constructor, setText resets the flag here, so a shorter text set after a
	        // wrapped one draws on a single line again.
	        this.fitsOneLine = true;
	        this.height = this.skin.lineHeight;
	    }
	    this.height = this.height + edgeTop.height;
	    this.invalidate();
	}
	
	public final void paint(FrameBuffer g) {
	    // Corner Top Left
	    g.drawImage(cornerTopLeft, this.posX, this.posY);
	    int i = cornerTopLeft.width;
	    // Top edge tiles start after the top-left corner and stop short of the top-right corner;
	    // the corner is drawn afterwards and covers any tile that overshoots.
	    while (i < this.width - cornerTopRight.width) {
	        g.drawImage(edgeTop, this.posX + i, this.posY);
	        i += edgeTop.width;
	    }
	    // Corner Top Right
	    g.drawImage(cornerTopRight, this.posX + this.width - cornerTopRight.width, this.posY);
	    // Edge Left
	    i = cornerTopLeft.height;
	    while (i < this.height) {
	        g.drawImage(edgeLeft, this.posX, this.posY + i);
	        i += edgeLeft.height;
	    }
	    // Edge Right
	    i = cornerTopRight.height;
	    while (i < this.height) {
	        g.drawImage(edgeRight, this.posX + this.width - edgeRight.width, this.posY + i);
	        i += edgeRight.height;
	    }
	    // Fill Center
	    i = edgeTop.height;
	    // The fill is drawn last among the images, starting below the top edge and between the
	    // side edges; the last tile in a row or column can reach past that area.
	    while (i < this.height) {
	        int j = edgeLeft.width;
	        while (j < this.width - edgeRight.width) {
	            g.drawImage(fillCenter, this.posX + j, this.posY + i);
	            j += fillCenter.width;
	        }
	        i += fillCenter.height;
	    }
	    if (this.fitsOneLine) {
	        // The text starts after the left edge and half the top edge height down.
	        this.skin.drawText(g, this.chars, 0, this.chars.length, this.posX + edgeLeft.width, this.posY + edgeTop.height / 2, this.textColor);
	    }
	    else {
	        drawWrapped(g, this.chars, this.posX + edgeLeft.width, this.posY + edgeTop.height / 2, this.width - edgeLeft.width - edgeRight.width, this.height - edgeTop.height, 0);
	    }
	}
	
}
