/*
 * Filters a map in place, dropping blank, null-like and boolean entries.
 */
package app.util;

import java.util.Iterator;
import java.util.Map;

public final class MapUtil {

    /**
     * Removes through the iterator, so no ConcurrentModificationException occurs, and returns the
     * same map; for example {a:"1", b:"false", c:null} leaves {a:"1"}.
     */
    public static Map<String, Object> removeEmptyEntries(Map map) {
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = map.get(key);
            if (value == null
                    || value.equals("")
                    || value.equals("null")
                    || value.equals("true")
                    || value.equals(true)
                    || value.equals(false)
                    || value.equals("false")
                    || key.toString().length() == 0) {
                iterator.remove();
            }
        }
        return map;
    }

}
