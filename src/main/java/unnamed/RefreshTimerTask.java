package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls refresh on its AppController each time it fires.
 */
final class RefreshTimerTask extends TimerTask {
	private final AppController owner;

	RefreshTimerTask(AppController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.refresh();
	}
}
