package unnamed;

/**
 * A selectable label showing a key code; the next key pressed while it has focus becomes its
 * code and is written back into the holder.
 */
final class KeyCodeLabel extends TextBlock {
	private final IntHolder source;

	private KeyCodeLabel(IntHolder source) {
		super(String.valueOf(source.value));
		this.source = source;
		selectable = true;
	}

	static TextBlock create(IntHolder source) {
		return new KeyCodeLabel(source);
	}

	/**
	 * Every key code is accepted and written to the holder, with no filtering.
	 */
	public final boolean onKey(int keyCode) {
		source.value = keyCode;
		setText(String.valueOf(keyCode));
		return true;
	}
}
