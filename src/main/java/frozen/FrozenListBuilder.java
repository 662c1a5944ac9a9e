/*
 * Gathers values in order in a growable list. build copies them into a new ArrayFrozenList, so
 * adding more afterwards does not change lists already built.
 */
package frozen;

import java.util.ArrayList;

/** Collects values into an ArrayFrozenList. */
public class FrozenListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public FrozenListBuilder(int capacity) {
    }

    public void add(Object value) {
        items.add(value);
    }

    public ArrayFrozenList build() {
        return new ArrayFrozenList<>(items.toArray());
    }
}
