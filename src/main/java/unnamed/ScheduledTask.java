package unnamed;

public class ScheduledTask {
	/**
	 * Callers pass an absolute time in milliseconds, such as currentTimeMillis() + 1000.
	 */
	public long dueTime = 0;
	/**
	 * run always returns 0 and ignores the stored due time.
	 */
	public long run() {
		return 0;
	}
	public ScheduledTask(long dueTime) {
		this.dueTime = dueTime;
	}
	

}
