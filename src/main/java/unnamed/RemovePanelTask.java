package unnamed;

// Schedules removal of the dialog from the dialog list
final class RemovePanelTask extends ScheduledTask {
	
	private final Container panel;
	
	RemovePanelTask(long time, Container panel) {
	    super(time);
	    this.panel = panel;
	}
	
	/**
	 * The panel is removed only if the list still holds it. 0 is always returned.
	 */
	public final long run() {
	    // Remove the container
	    if (PopupManager.instance.children.contains(this.panel)) {
	        PopupManager.instance.children.remove(this.panel);
	    }
	    return 0;
	}
	
}
