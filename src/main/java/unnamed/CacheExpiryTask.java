package unnamed;

final class CacheExpiryTask
extends TimedValue {
    private final ShowPanelTask owner;

    CacheExpiryTask(ShowPanelTask owner, long time) {
        super(time);
        this.owner = owner;
    }

    /**
     * Drops the owner's panel from the popup queue if it is still waiting, clears the current
     * popup, and always returns 0.
     */
    public final long getValue() {
        if (PopupManager.instance.children.contains(ShowPanelTask.getPanel(this.owner))) {
            PopupManager.instance.children.remove(ShowPanelTask.getPanel(this.owner));
        }
        PopupManager.instance.focused = null;
        return 0;
    }
}
