/*
 * Shows one market data table. Building the content sends a GETMARKETDATA request with the stored
 * id and params, then parses the reply into a ShareTable under the heading text. Reload rebuilds
 * the page by showing a new page with the same three values.
 */
package unnamed;

public final class MarketDataPage extends AppController {
	private String id;
	private String params;
	private String title;

	public MarketDataPage(String identifier, String params, String headingText) {
		this.id = identifier;
		this.params = params;
		this.title = headingText;
	}

	public final void reload() {
		try {
			AppController.show(new MarketDataPage(id, params, title));
		} catch (Exception ex) {
			ex.printStackTrace();
			PopupManager.showMessage(ex.toString());
		}
	}

	/**
	 * The title is fixed; the heading passed to the constructor appears only in the content.
	 */
	public final String getTitle() {
		return "Data Detail";
	}

	public final void buildContent() {
		this.contentPanel = new Panel(false);

		this.contentPanel.addChild(new TextPanel(title));
		PropertyBag pb = Network.createRequest(Network.baseUrl, "GETMARKETDATA");

		pb.put("ID", id);
		pb.put("PARAMS", params);
		String response = Network.send(pb);

		ShareTable table = new ShareTable(response);
		this.contentPanel.addChild(table);
	}


	public final void addMenuItems(FramedBox g) {
		g.addChild(new DividerWidget(0xFFFFA500));
		g.addChild(new NaviBarPanel());
		g.addChild(new DividerWidget(0xFFFFA500));
	}
}
