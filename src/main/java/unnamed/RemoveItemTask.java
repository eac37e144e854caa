package unnamed;

/**
 * When run, takes the given task's owner off the popup layer if it is still there.
 */
final class RemoveItemTask extends TimedValue {
	private final RefreshTask item;

	RemoveItemTask(RefreshTask task, long time) {
		super(time);
		this.item = task;

	}

	public final long getValue() {
		if (PopupManager.instance.children.contains(RefreshTask.getOwner(item))) {
			PopupManager.instance.children.remove(RefreshTask.getOwner(item));
		}
		return 0;
	}

}
