package unnamed;

/**
 * Pairs a key with a display label and an index. Equality uses only the key.
 */
public final class NamedKey {

	// Field declarations
	private String key;
	String label;
	int index;

	// Constructor declaration
	public NamedKey(final String key, final String label, final int index) {
		this.key = key;
		this.label = label;
		this.index = index;
	}

	// Methods
	final public boolean equals(final Object other) {

		// Subsection: Quit on null
		if (other == null) {
			return false;
		}

		// Subsection: Key check
		if (other instanceof String) {
			if (((String)other).equals(key) == true) {
				return true;
			}
			return false;
		}

		// Subsection: Type Check
		if (!(other instanceof NamedKey)) {
			return false;
		}

		NamedKey that = (NamedKey)other;

		// Subsection: Compare
		if (key.equals(that.key) == true) {
			return true;
		}

		return false;
	}

}
