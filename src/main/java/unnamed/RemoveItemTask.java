/*
 * When run, removes the popup owned by a dismiss task from the popup manager, but only if that
 * popup is still one of its children.
 */
package unnamed;

final class RemoveItemTask extends ScheduledTask {
	private final DismissPopupTask item;

	RemoveItemTask(DismissPopupTask task, long time) {
		super(time);
		this.item = task;

	}

	public final long run() {
		if (PopupManager.instance.children.contains(DismissPopupTask.getOwner(item))) {
			PopupManager.instance.children.remove(DismissPopupTask.getOwner(item));
		}
		return 0;
	}

}
