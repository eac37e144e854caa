package unnamed;

/**
 * Told when an item's value changes.
 */
public interface ChangeListener {
	/**
	 * source is the item whose value changed.
	 */
	public void onChanged(Object source);
}
