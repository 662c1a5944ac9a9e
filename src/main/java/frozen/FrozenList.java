package frozen;

import java.util.Collection;
import java.util.Collections;

/** An unmodifiable list. */
public abstract class FrozenList<E> extends java.util.AbstractList<E> {
    public static final FrozenIterator EMPTY_ITERATOR = new FrozenIterator<>(Collections.emptyIterator());

    public static FrozenList copyOf(Collection values) {
        return new ArrayFrozenList<>(values.toArray());
    }
}
