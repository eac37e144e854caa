package unnamed;

import MCI.MainCanvas;

// Animates the container off from the dialog stack,
// schedules its removal and shows the next queued item
final class DismissPopupTask extends ScheduledTask {
	
	private final Widget owner;
	private final PopupManager screen;
	
	DismissPopupTask(PopupManager popups, long time, Widget widget) {
	    super(time);
	    this.screen = popups;
	    this.owner = widget;
	}
	
	public final long run() {
	    // Slides the widget to below the screen over 1000 ms.
	    EffectManager.instance.schedule(new PositionTween(this.owner, this.owner.posX, MainCanvas.screenHeight), 1000);
	    // When the slide animation is completed the dialog will not be
	    // visible and thus should be removed (in order not to render it anymore).
	    EventHub.instance.register(new RemoveItemTask(this, System.currentTimeMillis() + 1000));
	    // The next queued item is shown at once, while this one is still sliding out.
	    if (this.screen.messageQueue.size != 0) {
	        QueuedItem queued = (QueuedItem)this.screen.messageQueue.elements[0];
	        this.screen.messageQueue.removeAt(0);
	        this.screen.showItem(queued.item, queued.duration);
	    }
	    PopupManager.pendingCount--;
	    return 0;
	}
	
	// Gives access to the animated widget
	static Widget getOwner(DismissPopupTask task) {
	    return task.owner;
	}
	
}
