package unnamed;

/**
 * A mutable int that can be passed and changed by reference.
 */
public final class IntBox {
	public int value;
	public IntBox(int initialValue) {
		value = initialValue;
	}

}
