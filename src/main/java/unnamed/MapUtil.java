/*
 * Builds a LinkedHashMap from Entry pairs, so map order follows argument order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtil {
    private MapUtil() {
    }

    public static Map mapOf(Entry... entries) {
        LinkedHashMap map = new LinkedHashMap();
        for (Entry entry : entries) {
            // When a key repeats, it keeps its first position but takes the last value.
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
