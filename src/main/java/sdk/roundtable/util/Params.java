/*
 * Wraps a string-keyed HashMap of values with typed getters. Both setParams overloads copy entries
 * through convertMaps into the existing map, so equal keys are overwritten and other keys are
 * kept. A missing key reads as "" or -1.
 */
package sdk.roundtable.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Params {
    private Map<String, Object> maps = new HashMap<>();

    public void setParams(Map<String, Object> params) {
        if (params != null) {
            convertMaps(params);
        }
    }

    public void setParams(Params params) {
        if (params != null) {
            Map<String, Object> infos = params.getMaps();
            convertMaps(infos);
        }
    }

    public void put(String key, Object value) {
        maps.put(key, value);
    }

    public Object get(String key) {
        return maps == null ? "" : maps.get(key) == null ? "" : maps.get(key);
    }

    public String getString(String key) {
        return maps.get(key) == null ? "" : maps.get(key).toString();
    }

    public int getInt(String key) {
        // The value is parsed from its toString. For example, 12 or "12" gives 12 and a missing
        // key gives -1, while a non-numeric value throws NumberFormatException.
        return maps.get(key) == null ? -1 : Integer.parseInt(maps.get(key).toString());
    }

    public Map<String, Object> getMaps() {
        // Returns the live map, not a copy, so changes made through it affect this Params.
        return maps;
    }

    private void convertMaps(Map<String, Object> params) {
        if (params != null) {
            // 将params中的条目复制到maps
            Set<Map.Entry<String, Object>> entry = params.entrySet();
            Iterator<Map.Entry<String, Object>> it = entry.iterator();

            Map.Entry<String, Object> me;
            while (it.hasNext()) {
                me = it.next();
                maps.put(me.getKey(), me.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return maps.toString();
    }
}
