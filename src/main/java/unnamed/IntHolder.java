package unnamed;

/**
 * Mutable holder for a single int value.
 */
final class IntHolder {
    /**
     * Shared by reference so a callee can hand an int back.
     */
    public int value;
}
