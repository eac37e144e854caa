/*
 * Screen titled Share Search whose content panel holds one search widget; its menu gets a
 * navigation bar between two dividers.
 */
package unnamed;

public final class ShareSearchScreen extends AppController {
	
	public final String getTitle() {
	    return "Share Search";
	}
	
	public final void buildContent() {
	    this.contentPanel = new Panel(false);
	    this.contentPanel.addChild(new SearchScreen());
	}
	
	public final void addMenuItems(FramedBox screen) {
	    screen.addChild(new DividerWidget(0xffffa500));
	    screen.addChild(new NaviBarPanel());
	    screen.addChild(new DividerWidget(0xffffa500));
	}
	
}
