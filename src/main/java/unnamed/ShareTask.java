package unnamed;

/**
 * Rebuilds the owner's query view from the share list when it is evaluated. The timestamp is not
 * used, and the super value is always 0.
 */
final class ShareTask extends ScheduledTask {

	private final String shareList;
	private final ShareSearchThread owner;

	ShareTask(ShareSearchThread owner, long timestamp, String shareList) {
		super(0L);
		this.owner = owner;
		this.shareList = shareList;
	}

	public final long run() {
		this.owner.screen.resultsTable = new ShareTable(this.shareList);
		this.owner.screen.title.textItem.setText("Share results for " + this.owner.screen.searchField.getText());
		// Children are cleared before the search box and the results are added back, so the view
		// ends up holding exactly these two in order.
		this.owner.screen.clearChildren();
		this.owner.screen.addChild(this.owner.screen.container);
		this.owner.screen.addChild(this.owner.screen.resultsTable);
		this.owner.screen.submitted = false;
		this.owner.screen.screen.refresh();
		this.owner.screen.screen.redrawNeeded = true;
		return 0L;
	}
}
