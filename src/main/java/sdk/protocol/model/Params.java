/*
 * Wraps a HashMap from String keys to any values, with lookups that fall back to "" or -1 instead
 * of null. Values go in one at a time through put or in bulk through setParams, which copies
 * entries into the existing map without clearing it, so a repeated key takes the newer value.
 */
package sdk.protocol.model;

import com.dratetor.proxy.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 参数类
 */
public class Params {
    /**
     * 保存参数的map
     */
    private Map<String, Object> maps = new HashMap<>();

    /**
     * 设置参数
     *
     * @param pParams map集合
     */
    public void setParams(Map<String, Object> pParams) {
        // Null or empty input leaves the current entries untouched.
        if (pParams != null && pParams.size() > 0) {
            convertMaps(pParams);
        }
    }

    /**
     * 设置参数
     *
     * @param pParams Params类
     */
    public void setParams(Params pParams) {
        if (pParams != null) {
            Map<String, Object> infos = pParams.getMaps();
            convertMaps(infos);
        }
    }

    /**
     * 存放参数
     *
     * @param pKey key
     * @param pVal value
     */
    public void put(String pKey, Object pVal) {
        maps.put(pKey, pVal);
    }

    /**
     * 获取参数
     *
     * @param pKey key
     * @return 如果不存在, 则返回"";否则返回对应的值
     */
    public Object get(String pKey) {
        return maps == null ?
                "" :
                maps.get(pKey) == null ? "" : maps.get(pKey);
    }

    /**
     * Tries each key in order and returns the first non-null value; with keys ("uid", "id") and
     * only "id" present, the "id" value comes back.
     */
    public Object get(String... pKeys){
        for (String key : pKeys) {
            if(maps.get(key) != null){
                return maps.get(key);
            }
        }
        return "";
    }

    public String getString(String pKey) {
        return maps.get(pKey) == null ? "" : maps.get(pKey).toString();
    }

    public String getString(String... pKeys) {
        for (String key : pKeys) {
            if(maps.get(key) != null){
                return  maps.get(key).toString();
            }
        }
        return "";
    }

    public int getInt(String pKey) {
        // Gives -1 when the key is absent or maps to null; text that is not an integer, such as
        // "1.5", makes Integer.parseInt throw NumberFormatException.
        return maps.get(pKey) == null ? -1 : Integer.parseInt(maps.get(pKey).toString());
    }

    public int getInt(String... pKeys) {
        for (String key : pKeys) {
            if(maps.get(key) != null){
                return  Integer.parseInt(maps.get(key).toString());
            }
        }
        return -1;
    }

    public Map<String, Object> getMaps() {
        // Returns the live backing map, so edits made through it change this object.
        return maps;
    }

    private void convertMaps(Map<String, Object> pParams) {
        if (pParams != null) {
            Set<Map.Entry<String, Object>> entry = pParams.entrySet();
            Iterator<Map.Entry<String, Object>> it = entry.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> me = it.next();
                maps.put(me.getKey(), me.getValue());
            }
        }
    }

    /**
     * 清空参数
     */
    public void clear() {
        maps.clear();
    }

    public int size() {
        LogUtil.i("size : " + String.valueOf(maps.size()));
        LogUtil.i("content : " + toString());
        return maps.size();
    }

    @Override
    public String toString() {
        return maps == null ?
                "params is empty" :
                maps.toString();
    }
}
