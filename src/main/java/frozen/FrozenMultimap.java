package frozen;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** An unmodifiable map from a key to its values, in the order added. */
public class FrozenMultimap {
    public FrozenMap backing;

    public FrozenMultimap(Map<String, ? extends Collection> values) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        values.forEach((key, list) -> map.put(key, FrozenList.copyOf(list)));
        backing = new FrozenMap<>(map);
    }

    public FrozenList valuesFor(Object key) {
        FrozenList values = (FrozenList) backing.get(key);
        return values == null ? ArrayFrozenList.EMPTY : values;
    }
}
