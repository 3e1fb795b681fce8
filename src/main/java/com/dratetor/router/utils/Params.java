/*
 * Wraps a HashMap from string keys to arbitrary values as a parameter bag. Entries can be merged
 * in from a map or from another Params, read through typed getters that accept one or several
 * fallback keys, and rendered as JSON through fastjson. Absent or null values yield defaults (""
 * or -1) instead of throwing.
 */
package com.dratetor.router.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Params {
    private Map<String, Object> maps = new HashMap<>();

    public boolean containsKey(String key) {
        return maps.containsKey(key);
    }

    /**
     * <br/>描述：初始化一个参数列表，用于传递给路由
     *
     * @param params
     */
    public void setParams(Map<String, Object> params) {
        // A null or empty map is ignored; otherwise its entries are merged in, overwriting equal
        // keys and keeping all other existing ones.
        if (params == null || params.size() <= 0) {
            return;
        }
        convertMaps(params);
    }

    /**
     * 初始化一个参数列表，用于传递给路由
     *
     * @param params
     */
    public void setParams(Params params) {
        if (params == null) {
            return;
        }
        // Copies the other Params's entries in by reference; the value objects themselves are
        // shared, not copied.
        Map<String, Object> infos = params.getMaps();
        convertMaps(infos);
    }

    /**
     * 添加一个参数到列表中
     *
     * @param key
     * @param value
     */
    public void put(String key, Object value) {
        maps.put(key, value);
    }

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public Object get(String key) {
        return maps == null ? null : maps.get(key);
    }

    /**
     * 获取数据
     *
     * @param key
     * @return
     */
    public <T> T get(String key, Class<T> clazz, T defaultValue) {
        // If the stored value has the wrong type, the ClassCastException is logged and
        // defaultValue is returned; for example, a stored Integer 3 read as String gives the
        // default.
        Object field = maps.get(key);
        if (field != null) {
            try {
                defaultValue = clazz.cast(field);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Checks the keys in argument order and returns the first non-null value; if there is none, it
     * returns the empty string rather than null.
     */
    public Object get(String... keys) {
        for (String key : keys) {
            if (maps.get(key) != null) {
                return maps.get(key);
            }
        }
        return "";
    }

    public String getString(String key) {
        return maps.get(key) == null ? "" : maps.get(key).toString();
    }

    public String getString(String... keys) {
        for (String key : keys) {
            if (maps.get(key) != null) {
                return maps.get(key).toString();
            }
        }
        return "";
    }

    public int getInt(String key) {
        // An absent or null value gives -1, which cannot be told apart from a stored -1. "12" or
        // Integer 12 both give 12, while non-numeric text throws NumberFormatException.
        return maps.get(key) == null ? -1 : Integer.parseInt(maps.get(key).toString());
    }

    public int getInt(String... keys) {
        for (String key : keys) {
            if (maps.get(key) != null) {
                return Integer.parseInt(maps.get(key).toString());
            }
        }
        return -1;
    }

    /**
     * Returns the live backing map, so changes made through it alter this Params.
     */
    public Map<String, Object> getMaps() {
        return maps;
    }

    private void convertMaps(Map<String, Object> params) {
        if (params != null) {
            Set<Map.Entry<String, Object>> entry = params.entrySet();
            Iterator<Map.Entry<String, Object>> it = entry.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> me = it.next();
                maps.put(me.getKey(), me.getValue());
            }
        }
    }

    public void clear() {
        maps.clear();
    }

    public int size() {
        return maps.size();
    }

    @Override
    public String toString() {
        return maps == null ? "params is empty" : JSON.toJSON(maps).toString();
    }
}
