/*
 * Exposes an array as a read-only list: get and size read the array, and AbstractList's defaults
 * reject changes. EMPTY wraps a zero-length array.
 */
package frozen;

/** An unmodifiable list over an array. */
public class ArrayFrozenList<E> extends FrozenList<E> {
    public static final ArrayFrozenList EMPTY = new ArrayFrozenList<>(new Object[0]);
    private final Object[] items;

    ArrayFrozenList(Object[] items) {
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    public int size() {
        return items.length;
    }
}
