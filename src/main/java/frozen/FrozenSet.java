/*
 * A read-only view of a set. size and iteration go to the set, and iteration uses a
 * FrozenIterator, so removal is refused.
 */
package frozen;

import java.util.Iterator;
import java.util.Set;

/** An unmodifiable view of a set. */
public class FrozenSet<E> extends java.util.AbstractSet<E> {
    private final Set<E> set;

    FrozenSet(Set<E> set) {
        this.set = set;
    }

    public FrozenIterator<E> frozenIterator() {
        return new FrozenIterator<>(set.iterator());
    }

    public Iterator<E> iterator() {
        return frozenIterator();
    }

    public int size() {
        return set.size();
    }
}
