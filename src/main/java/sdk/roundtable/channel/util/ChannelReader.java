/*
 * Turns the UTF-8 JSON payload stored under one id in an APK into a string map, then splits the
 * "channel" entry off into a ChannelInfo. getRaw reads the bytes, getMap parses them and get
 * builds the result.
 */
package sdk.roundtable.channel.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
    public static final String CHANNEL_KEY = "channel";


    private ChannelReader() {

    }

    public static ChannelInfo get(File file) {
        Map<String, String> localMap = getMap(file);
        if (localMap == null) {
            return null;
        }
        String str = localMap.get(CHANNEL_KEY);
        // Removing the key keeps the channel value out of the extras map handed to ChannelInfo.
        localMap.remove(CHANNEL_KEY);
        return new ChannelInfo(str, localMap);
    }

    public static Map<String, String> getMap(File file) {
        Map<String, String> map = null;
        try {
            String str = ChannelReader.getRaw(file);
            if (str == null) {
                return null;
            } else {
                JSONObject json = new JSONObject(str);
                Iterator it = json.keys();
                map = new HashMap<String, String>();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // Values are read through getString. Malformed JSON ends in the catch below
                    // and returns null, the same result as a missing payload.
                    map.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    public static String getRaw(File sourceFile) {
        byte[] res = PayloadReader.get(sourceFile, 0x71777777);
        if (res != null) {
            try {
                return new String(res, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
