/*
 * Divider whose height comes from the divider image; each paint takes the container's width and
 * tiles the image short of the right menu border.
 */
package unnamed;

// Horizontal divider
public final class DividerWidget extends Widget {
	
	public DividerWidget(int ignored) {
	    width = 0;
	    height = Resources.menuDivider.height;
	}
	
	public final void paint(FrameBuffer g) {
	    // Border Top
	    this.width = this.container.width;
	    for (int i = 0; i < this.width - Resources.menuRight.width; i += Resources.menuDivider.width) {
	        g.drawImage(Resources.menuDivider, this.posX + i , this.posY);
	    }
	}
	
}
