package unnamed;

/**
 * The user's share alerts; each alert cell's menu offers to edit or delete it.
 */
public final class ShareAlertListScreen extends AppController {

	public final String getTitle() {
		return "Share Alerts";
	}

	public final void buildContent() {
		contentPanel = new Panel(false);
		contentPanel.addChild(new TextPanel("Share Alerts"));
		// The request runs on the building thread, and the reply text, error text included, goes
		// straight to the table.
		contentPanel.addChild(new ShareTable(Network.send(Network.createRequest(Network.baseUrl, "RETURNSHAREALERTS"))));
	}

	public final void addMenuItems(FramedBox menu) {
		menu.addChild(new DividerWidget(0xFFFFA500));
		menu.addChild(new NaviBarPanel());
	}
}
