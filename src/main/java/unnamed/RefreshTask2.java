package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that simply forwards each tick to the owner's refresh.
 */
final class RefreshTask2 extends TimerTask {
	private final AutoRefresher owner;

	RefreshTask2(AutoRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.refresh();
	}
}
