package unnamed;

// Horizontal divider
public final class DividerWidget extends Widget {
	
	public DividerWidget(int ignored) {
	    width = 0;
	    height = Resources.resource24.height;
	}
	
	public final void paint(PixelBuffer2 g) {
	    // Border Top
	    this.width = this.container.width;
	    for (int i = 0; i < this.width - Resources.resource21.width; i += Resources.resource24.width) {
	        g.drawImage(Resources.resource24, this.posX + i , this.posY);
	    }
	}
	
}
