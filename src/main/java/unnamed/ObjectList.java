/*
 * Keeps objects in a growable array. add doubles the capacity when full, removeAt halves it once
 * fewer than a quarter of the slots are in use, and the searches compare with equals. size counts
 * the live entries, capacity always equals the array length, and removal nulls each slot it frees.
 */
package unnamed;

public final class ObjectList {
    public Object[] elements;
    private int minCapacity;
    public int size;
    public int capacity;

    public ObjectList() {
        this(16);
    }

    private ObjectList(int n) {
        this.minCapacity = 16;
        this.elements = new Object[this.minCapacity];
        this.size = 0;
        this.capacity = this.minCapacity;
    }

    public final void add(Object object) {
        Object[] newElements;
        if (this.size == this.capacity) {
            // Capacity grows 16, 32, 64; existing items are copied and the new slots stay null.
            this.capacity <<= 1;
            newElements = new Object[this.capacity];
            System.arraycopy(this.elements, 0, newElements, 0, this.size);
            this.elements = newElements;
        }
        this.elements[this.size] = object;
        ++this.size;
    }

    /**
     * Inserts at position n, shifting the later elements up by one.
     */
    public final void add(int n, Object object) {
        // Appending first grows the array if needed and raises size, so the shift has room; e.g.
        // size 3 and n 1: size becomes 4, elements 1 and 2 move to 2 and 3, then slot 1 gets the
        // object.
        add(object);
        System.arraycopy(this.elements, n, this.elements, n + 1, this.size - n - 1);
        this.elements[n] = object;
    }

    public final void removeAt(int n) {
        Object[] newElements;
        // Moves everything after n down one place; n must be below size.
        System.arraycopy(this.elements, n + 1, this.elements, n, this.size - n - 1);
        --this.size;
        this.elements[this.size] = null;
        // With capacity 64, dropping size to 15 halves it to 32; 16 is never shrunk, so capacity
        // stays at or above 16.
        if (this.size < this.capacity >> 2 && this.capacity > this.minCapacity) {
            this.capacity >>= 1;
            newElements = new Object[this.capacity];
            System.arraycopy(this.elements, 0, newElements, 0, this.size);
            this.elements = newElements;
        }
    }

    public final boolean contains(Object object) {
        if (this.size == 0) {
            return false;
        }
        for (int i = 0; i < this.size; ++i) {
            // equals is called on the stored element, so a null stored element throws here.
            if (!this.elements[i].equals(object)) continue;
            return true;
        }
        return false;
    }

    public final int indexOf(Object object) {
        for (int i = 0; i < this.size; ++i) {
            if (!this.elements[i].equals(object)) continue;
            return i;
        }
        // A missing object throws instead of returning -1.
        throw new RuntimeException(new StringBuffer().append("Object ").append(object.toString()).append(" not found!").toString());
    }

    public final void remove(Object object) {
        for (int i = 0; i < this.size; ++i) {
            if (!this.elements[i].equals(object)) continue;
            this.removeAt(i);
            return;
        }
        throw new RuntimeException(new StringBuffer().append("Object ").append(object.toString()).append(" not found!").toString());
    }

    public final void clear() {
        this.size = 0;
        // A grown list drops back to a fresh 16-slot array; otherwise every slot is nulled in
        // place.
        if (this.capacity > this.minCapacity) {
            this.capacity = this.minCapacity;
            this.elements = new Object[this.minCapacity];
            return;
        }
        for (int i = 0; i < this.capacity; ++i) {
            this.elements[i] = null;
        }
    }
}
