/*
 * Wraps one mutable int so a value can be shared and changed through a reference.
 */
package unnamed;

public final class IntBox {
	public int size;
	public IntBox(int initialValue) {
		size = initialValue;
	}

}
