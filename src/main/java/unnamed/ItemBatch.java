/*
 * Holds a label, a count and an initially empty ObjectList of items.
 */
package unnamed;

final class ItemBatch {
    ObjectList items = new ObjectList();
    String label;
    int count;

    ItemBatch(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
