package unnamed;

import java.util.TimerTask;

/**
 * Timer callback that simply forwards each tick to the owner's refresh.
 */
final class RefreshTask2 extends TimerTask {
	private final AppController owner;

	RefreshTask2(AppController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.refresh();
	}
}
