package unnamed;

/**
 * Scrolls a screen from where it was when created to the target, redrawing it at every step.
 */
public final class ScrollTask extends Transition {
	private final AppController screen;
	private final int startX, startY, targetX, targetY;

	public ScrollTask(AppController screen, int targetX, int targetY) {
		this.screen = screen;
		startX = screen.scrollX;
		startY = screen.scrollY;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public final void step(int progress) {
		// For example, going from 0 to 300 at progress 32767 gives 300*32767/65535 = 149.
		screen.scrollX = startX + (targetX - startX) * progress / 65535;
		screen.scrollY = startY + (targetY - startY) * progress / 65535;
		screen.redrawNeeded = true;
	}
}
