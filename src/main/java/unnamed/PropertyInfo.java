package unnamed;

/** The name and type of one PropertyBag property. */
public final class PropertyInfo {
    static final Class NULL_TYPE = Object.class;
    String name;
    /**
     * valueType is the key Registry uses to look up each property's writer.
     */
    int flags;
    Object defaultValue;
    Object valueType;
    boolean readOnly;
}
