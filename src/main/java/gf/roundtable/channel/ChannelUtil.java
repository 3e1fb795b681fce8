/*
 * Reads the channel data stored in the running app's own APK, using the installed package path
 * from ApplicationInfo and handing parsing to ChannelReader. Lookups fall back to null, a caller
 * default, an empty map or an empty string when no path or payload is found.
 */
package gf.roundtable.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import gf.roundtable.channel.util.ChannelInfo;
import gf.roundtable.channel.util.ChannelReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ChannelUtil {

    private ChannelUtil() {
    }

    /**
     * 获取渠道信息（channel）
     *
     * @param context Context
     * @return channel，return an empty string if not found.
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    /**
     * 获取渠道信息（channel）
     *
     * @param context        Context
     * @param defaultChannel defaultChannel
     * @return channel(通常是渠道名称),如果没有找到，默认返回 defaultChannel
     */
    public static String getChannel(Context context, String defaultChannel) {
        final ChannelInfo channelInfo = getChannelInfo(context);
        // A missing path or payload gives defaultChannel; an APK whose payload lacks the channel
        // key still takes the ChannelInfo branch.
        return channelInfo != null ? channelInfo.getChannel() : defaultChannel;
    }

    public static ChannelInfo getChannelInfo(Context context) {
        final String apkPath = getApkPath(context);
        return (apkPath == null) || TextUtils.isEmpty(apkPath)
                ? null
                : ChannelReader.get(new File(apkPath));
    }

    public static String get(Context context, String key) {
        final Map<String, String> infoMap = getChannelInfoMap(context);
        // ChannelReader.getMap returns null for a missing or invalid payload, which becomes an
        // empty string here; a key absent from a found map still yields null.
        return infoMap == null ? "" : infoMap.get(key);
    }

    public static Map<String, String> getChannelInfoMap(Context context) {
        final String apkPath = getApkPath(context);
        // An empty path gives a fresh empty map, but a path with no readable payload passes
        // ChannelReader's null through to the caller.
        return (apkPath == null) || TextUtils.isEmpty(apkPath)
                ? new HashMap<String, String>()
                : ChannelReader.getMap(new File(apkPath));
    }

    private static String getApkPath(Context context) {
        try {
            final ApplicationInfo applicationInfo = context.getApplicationInfo();
            // A null ApplicationInfo gives an empty path and any throwable gives null; both
            // callers treat the two the same way, as no APK.
            if (applicationInfo == null) {
                return "";
            }
            return applicationInfo.sourceDir;
        } catch (Throwable e) {
            return null;
        }
    }

}
