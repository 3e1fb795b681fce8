/*
 * Turns the channel payload of an APK into data in three layers. getRaw fetches the payload bytes
 * by id through PayloadReader and decodes them as UTF-8, getMap parses that text as a flat JSON
 * object into a string map, and get splits the channel entry off into a ChannelInfo. Each layer
 * returns null when the one below it does.
 */
package gf.roundtable.channel.util;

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

    public static ChannelInfo get(File apk) {
        final Map<String, String> infoMap = getMap(apk);
        if (infoMap == null) {
            return null;
        }
        final String channel = infoMap.get(CHANNEL_KEY);
        // Removing the key leaves only the extra entries; for example {"channel":"x","k":"v"}
        // gives ChannelInfo("x", {k=v}).
        infoMap.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, infoMap);
    }

    public static Map<String, String> getMap(File apk) {
        Map<String, String> map = null;
        try {
            final String raw = getRaw(apk);
            if (raw == null) {
                return null;
            }
            final JSONObject json = new JSONObject(raw);
            final Iterator<?> iterator = json.keys();
            map = new HashMap<>();
            while (iterator.hasNext()) {
                final String key = iterator.next().toString();
                final String value = json.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object discards the partly filled map and yields null.
            return null;
        }
        return map;
    }

    public static String getRaw(File apk) {
        // ID of the channel payload inside the APK signing block
        final byte[] data = PayloadReader.get(apk, 1903654775);
        if (data == null) {
            return null;
        }
        String raw = null;
        try {
            // Every Java platform must support UTF-8, so in practice the catch never leaves raw
            // null.
            raw = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return raw;
    }

}
