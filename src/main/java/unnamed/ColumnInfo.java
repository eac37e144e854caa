/*
 * Holds one column's name, position and active flag, plus its own list of items, which starts
 * empty.
 */
package unnamed;

final class ColumnInfo
{

    String name;
    int position;
    boolean active;
    ObjectList items;

    ColumnInfo(String name, int position, boolean active)
    {
        items = new ObjectList();
        this.active = false;
        this.name = name;
        this.position = position;
        this.active = active;
    }
}
