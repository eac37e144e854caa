package unnamed;

public class TimedValue {
	public long value = 0;
	/**
	 * getValue always returns 0 and ignores the stored value field.
	 */
	public long getValue() {
		return 0;
	}
	public TimedValue(long value) {
		this.value = value;
	}
	

}
