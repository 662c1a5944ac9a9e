/*
 * Forwards hasNext and next to a source iterator. remove keeps Iterator's default, which throws
 * UnsupportedOperationException.
 */
package frozen;

import java.util.Iterator;

/** An iterator without remove. */
public class FrozenIterator<E> implements Iterator<E> {
    private final Iterator<E> source;

    FrozenIterator(Iterator<E> source) {
        this.source = source;
    }

    public boolean hasNext() {
        return source.hasNext();
    }

    public E next() {
        return source.next();
    }
}
