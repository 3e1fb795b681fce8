/*
 * Static pass-through: each method hands its arguments to the JsonUtil method of the same name and
 * returns its result unchanged. getInt returns a String because JsonUtil.getInt does.
 */
package sdk.roundtable.util;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.JsonUtil;

import java.util.Map;

public class JsonModel {

    public static void putJson(String json) {
        JsonUtil.putJson(json);
    }

    public static String getIndex(int position) {
        return JsonUtil.getIndex(position);
    }

    public static String getString(String key) {
        return JsonUtil.getString(key);
    }

    public static String getInt(String key) {
        return JsonUtil.getInt(key);
    }

    public static JSONObject getJSONObject(Map<String, String> maps) {
        return JsonUtil.getJSONObject(maps);
    }

    public static String getJsonString(Map<String, String> maps) {
        return JsonUtil.getJsonString(maps);
    }

}
