package unnamed;

public class ScheduledTask {
	public long value = 0;
	/**
	 * getValue always returns 0 and ignores the stored value field.
	 */
	public long getValue() {
		return 0;
	}
	public ScheduledTask(long value) {
		this.value = value;
	}
	

}
