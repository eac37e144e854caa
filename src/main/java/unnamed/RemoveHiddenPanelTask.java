/*
 * A scheduled task that removes its owner's panel from the popup layer if still present, clears
 * popup focus and returns 0.
 */
package unnamed;

final class RemoveHiddenPanelTask
extends ScheduledTask {
    private final HidePanelTask owner;

    RemoveHiddenPanelTask(HidePanelTask owner, long time) {
        super(time);
        this.owner = owner;
    }

    public final long run() {
        // The contains check avoids the not-found exception that remove throws.
        if (PopupManager.instance.children.contains(HidePanelTask.getPanel(this.owner))) {
            PopupManager.instance.children.remove(HidePanelTask.getPanel(this.owner));
        }
        PopupManager.instance.focused = null;
        return 0;
    }
}
