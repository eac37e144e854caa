package unnamed;

public final class ShareSearchScreen extends AppController {
	
	public final String getTitle() {
	    return "Share Search";
	}
	
	public final void init() {
	    this.form = new Panel(false);
	    this.form.addChild(new SearchScreen());
	}
	
	public final void addItems(Screen screen) {
	    screen.addChild(new DividerWidget(0xffffa500));
	    screen.addChild(new NaviBarPanel());
	    screen.addChild(new DividerWidget(0xffffa500));
	}
	
}
