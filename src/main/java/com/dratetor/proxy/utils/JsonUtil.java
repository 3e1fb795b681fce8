/*
 * Static JSON helpers in two groups. getValue, getString(json, key), isJson and the Map converters
 * parse or build on each call and keep nothing. putJson instead stores its result in the static
 * jsonObject or jsonArray, and getIndex, getString(key) and getInt read that stored result. So
 * putJson must run first, and every caller shares the same last-loaded document.
 */
package com.dratetor.proxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * JSON的工具方法
 */
public class JsonUtil {

    /**
     * Set only by putJson and shared by all callers of the stateful getters.
     */
    private static JSONObject jsonObject  = null;
    private static JSONArray jsonArray    = null;

    private JsonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getValue(String json, String key) {
        String value = "";
        try {
            if (!StringUtil.isEmpty(json)) {
                JSONObject obj = JSON.parseObject(json);
                // A key mapped to JSON null makes toString throw; the empty catch below turns
                // that, and any parse failure, into "".
                value = obj.containsKey(key) ? obj.getString(key).toString() : "";
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Only the field whose parse succeeds is assigned, and the other keeps whatever an earlier
     * call left. A failure of the array parse propagates to the caller.
     */
    public static void putJson(String json) {
        try {
            jsonObject = JSON.parseObject(json);
        } catch (Exception e) {
            jsonArray = JSON.parseArray(json);
        }
    }

    /**
     * Returns "" when no array is loaded or the element is null; object elements come back as
     * their JSON text.
     */
    public static String getIndex(int i) {
        return jsonArray == null ? "" : (jsonArray.getString(i) == null ? "" : jsonArray.getString(i));
    }

    public static String getString(String key) {
        try {
            String s;
            if (jsonObject == null) {
                LogUtil.i(String.format("jsonObject is null : %s", key));
                s = "";
            } else {
                if (jsonObject.getString(key) == null) {
                    s = "";
                } else {
                    s = jsonObject.getString(key);
                }
                LogUtil.i(String.format("json getString key : %s value : %s", key, s));
            }
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Has three outcomes: "" with no object loaded, "0" when the key is missing or null, and
     * otherwise the decimal text, so a stored 12 gives "12".
     */
    public static String getInt(String key) {
        if (jsonObject == null) {
            return "";
        } else {
            return jsonObject.getInteger(key) == null ? "0" : String.valueOf(jsonObject.getInteger(key));
        }
    }

    public static JSONObject getJSONObject(Map<String, String> maps){
        JSONObject jsonObject = new JSONObject();
        // An empty map yields null rather than an empty object, and getJsonString turns that null
        // into "".
        if(maps.size()>0){
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        }else{
            jsonObject = null;
        }
        return jsonObject;
    }

    public static String getJsonString(Map<String, String> maps){
        JSONObject jsonObject = getJSONObject(maps);
        return jsonObject==null?"":jsonObject.toString();
    }

    /**
     * Returns true when the text parses as an object or, failing that, as an array: "[1,2]" fails
     * the object parse and passes the array one.
     */
    public static boolean isJson(String json) {
        try {
            JSONObject.parseObject(json);
        } catch (Exception e) {
            try {
                JSONObject.parseArray(json);
            } catch (Exception e2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does the same lookup as getString(key), but parses the given text on each call instead of
     * using the stored jsonObject.
     */
    public static String getString(String json, String key) {
        try {
            JSONObject obj = JSON.parseObject(json);
            String s;
            if (obj == null) {
                LogUtil.i(String.format("jsonObject is null : %s", key));
                s = "";
            } else {
                if (obj.getString(key) == null) {
                    s = "";
                } else {
                    s = obj.getString(key);
                }
                LogUtil.i(String.format("json getString key : %s value : %s", key, s));
            }
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
