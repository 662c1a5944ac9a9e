/*
 * A read-only map over a LinkedHashMap. entrySet and keySet return views that reject changes.
 */
package frozen;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An unmodifiable map that keeps insertion order. */
public class FrozenMap<K, V> extends java.util.AbstractMap<K, V> {
    private final Map<K, V> map;

    FrozenMap(Map<K, V> map) {
        this.map = map;
    }

    /**
     * keysAndValues alternates key and value, and n counts pairs, so 2n slots are read; n = 1 with
     * {"Range", "npt=0.000-"} gives one entry. A repeated key keeps its first position but takes
     * its last value.
     */
    public static FrozenMap fromEntries(int n, Object[] keysAndValues, Object unused) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < 2 * n; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new FrozenMap<>(map);
    }

    public V get(Object key) {
        return map.get(key);
    }

    public Set<Entry<K, V>> entrySet() {
        return Collections.unmodifiableMap(map).entrySet();
    }

    public FrozenSet<K> keySet() {
        return new FrozenSet<>(map.keySet());
    }
}
