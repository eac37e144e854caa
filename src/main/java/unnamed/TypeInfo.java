package unnamed;

/** The value classes TypedValueSerializer reads and writes. */
final class TypeInfo {
    /**
     * Only these four value classes are listed.
     */
    static final Class INTEGER_TYPE = Integer.class;
    static final Class LONG_TYPE = Long.class;
    static final Class STRING_TYPE = String.class;
    static final Class BOOLEAN_TYPE = Boolean.class;
}
