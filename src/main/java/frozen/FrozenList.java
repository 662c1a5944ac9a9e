/*
 * copyOf copies a collection's elements into an array-backed list, so later changes to the
 * collection do not show in it.
 */
package frozen;

import java.util.Collection;

/** An unmodifiable list. */
public abstract class FrozenList<E> extends java.util.AbstractList<E> {
    public static FrozenList copyOf(Collection values) {
        return new ArrayFrozenList<>(values.toArray());
    }
}
