package unnamed;

import MCI.MainCanvas;

// Animates slide the previous container off from the dialog stack
// and schedules its removal from the container and stack
final class HidePanelTask extends ScheduledTask {
	
	private final Container panel;
	
	HidePanelTask(PopupManager manager, long time, Container panel) {
	    super(time);
	    this.panel = panel;
	}
	
	public final long run() {
	    // The panel stops being selectable before it starts to slide away.
	    this.panel.selectable = false;
	    // Hide the previous dialog visually
	    PopupManager.hideDialog(this.panel);
	    // Animate moving the dialog from its visible position
	    // off to the bottom of the screen (to hide it)
	    EffectManager.instance.schedule(new PositionTween(this.panel, this.panel.posX, MainCanvas.screenHeight), 1000);
	    // When the slide animation is completed the dialog will not be
	    // visible and thus should be removed (in order not to render it anymore).
	    EventHub.instance.register(new RemoveHiddenPanelTask(this, System.currentTimeMillis() + 1000));
	    // The removal task is due 1000 ms from now, the same figure passed with the tween.
	    return 0;
	}
	
	// Gives access to the animated panel
	static Container getPanel(HidePanelTask task) {
	    // Static accessor so that RemoveHiddenPanelTask can reach the private panel.
	    return task.panel;
	}
	
}
