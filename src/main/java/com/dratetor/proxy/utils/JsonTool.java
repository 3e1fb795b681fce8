/*
 * Wraps one parsed JSON text, trying an object first and an array second, and offers type checks
 * and string access with empty-string defaults. isJsonObject and isJsonArray tell callers which
 * field the constructor filled; getString and putString work only on the object form.
 */
package com.dratetor.proxy.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonTool {

    private JSONObject obj;
    private JSONArray array;

    /**
     * Array text fails the object parse and lands in array. Text that is neither leaves both
     * fields null, which isJson reports as false.
     */
    public JsonTool(String json) {
        try {
            obj = JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                array = JSONObject.parseArray(json);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public boolean isJson() {
        return obj != null || array != null;
    }

    public boolean isJsonObject() {
        return obj != null;
    }

    public boolean isJsonArray() {
        return array != null;
    }

    public String getString(String key) {
        try {
            String s;
            if (obj == null) {
                LogUtil.i(String.format("jsonObject is null : %s", key));
                s = "";
            } else {
                // A missing key and an explicit JSON null both give "".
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

    public void putString(String key, String value) {
        try {
            // When the text was an array or could not be parsed, obj is null and the exception is
            // caught, so the put has no effect.
            obj.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJson() {
        return obj;
    }

    public JSONArray getJsonArray() {
        return array;
    }
}
