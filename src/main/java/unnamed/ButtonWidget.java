/*
 * Button that draws a left cap, a tiled middle and a right cap with its label on top, and passes
 * itself to its listener when activated.
 */
package unnamed;

// Simple GUI button
public class ButtonWidget extends Widget {
	
	// Left, middle (tiled) and right parts of the button
	private PixelBuffer buttonLeft = Resources.fieldLeftButton;
	private PixelBuffer buttonMiddle = Resources.fieldMidButton;
	private PixelBuffer buttonRight = Resources.fieldRightButton;
	
	// Button text
	private String label;
	// Behavior listener
	private ResultListener listener;
	
	public ButtonWidget(String text, ResultListener handler) {
	    this.posX = 0;
	    this.posY = 0;
	    // Width is the text width plus the left cap width only; height is the middle image's
	    // height.
	    this.width = this.skin.measureText(text) + this.buttonLeft.width;
	    this.height = this.buttonMiddle.height;
	    this.label = text;
	    this.selectable = true;
	    this.listener = handler;
	}
	
	public final void paint(FrameBuffer g) {
	    g.drawImage(this.buttonLeft, this.posX, this.posY);
	    int i = this.buttonLeft.width;
	    // The right cap is drawn after the middle tiles and covers any tile overshoot.
	    while (i < this.width - this.buttonRight.width) {
	        g.drawImage(this.buttonMiddle, this.posX + i, this.posY);
	        i += this.buttonMiddle.width;
	    }
	    g.drawImage(this.buttonRight, this.posX + this.width - this.buttonRight.width, this.posY);
	    // The label is indented by half the left cap and centered vertically using the line
	    // height.
	    this.skin.drawText(g, this.label, this.posX + this.buttonLeft.width / 2, this.posY + (this.height - this.skin.lineHeight) / 2, -1);
	}
	
	// User clicked on the button
	public boolean activate() {
		// Passing the button itself lets one listener tell several buttons apart.
		this.listener.onResult(this);
		return true;
	}
	
}
