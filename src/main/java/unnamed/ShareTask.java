package unnamed;

/**
 * Rebuilds the owner's query view from the share list when it is evaluated. The timestamp is not
 * used, and the super value is always 0.
 */
final class ShareTask extends TimedValue {

	private final String shareList;
	private final ShareSearchThread owner;

	ShareTask(ShareSearchThread owner, long timestamp, String shareList) {
		super(0L);
		this.owner = owner;
		this.shareList = shareList;
	}

	public final long getValue() {
		this.owner.query.grid = new ShareTable(this.shareList);
		this.owner.query.title.rowSeparator.setText("Share results for " + this.owner.query.rowSeparator.getText());
		// Children are cleared before the two tables are added back, so the view ends up holding
		// exactly these two in order.
		this.owner.query.clearChildren();
		this.owner.query.addChild(this.owner.query.secondTable);
		this.owner.query.addChild(this.owner.query.grid);
		this.owner.query.upIcon = false;
		this.owner.query.cache.flush();
		this.owner.query.cache.busy = true;
		return 0L;
	}
}
