/*
 * A map kept as two parallel lists. put overwrites the value at the key's index when the key is
 * present; otherwise it appends the key and the value together, so their indexes stay aligned.
 */
package unnamed;

public final class ObjectMap
{

    public ObjectList keys;
    public ObjectList values;

    public ObjectMap()
    {
        keys = new ObjectList();
        values = new ObjectList();
    }

    public final void put(Object key, Object value)
    {
        if(keys.contains(key))
        {
            int n = keys.indexOf(key);
            values.elements[n] = value;
        } else
        {
            keys.add(key);
            values.add(value);
        }
    }
}
