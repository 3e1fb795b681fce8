/*
 * Reads channel data for the running app from its own installed APK: the APK path comes from the
 * application info, and ChannelReader parses the data stored in that file. getChannel and
 * getChannelInfo return the parsed result as a ChannelInfo, while get and getChannelInfoMap expose
 * the raw key-value map. Each public method here reads and parses the APK again on every call;
 * nothing is cached.
 */
package sdk.roundtable.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sdk.roundtable.channel.util.ChannelInfo;
import sdk.roundtable.channel.util.ChannelReader;

/**
 * 获取渠道名、渠道数据工具类
 *
 */
public final class ChannelUtil {
    private ChannelUtil() {}

    /**
     * 获取渠道名，如果没有渠道则返回""，如果异常也会返回""
     *
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    /**
     * 获取渠道名，如果没有渠道则返回defaultChannel，如果异常也会返回defaultChannel
     *
     * @param context        上下文
     * @param defaultChannel 默认渠道名
     * @return 渠道名 或者 没有取到值的时候的默认值
     */
    public static String getChannel(Context context, String defaultChannel) {
        // The default survives only when no ChannelInfo is read; once one exists, its channel
        // value is returned as is.
        String channel = defaultChannel;
        ChannelInfo channelInfo = getChannelInfo(context);
        if (null != channelInfo) {
            channel = channelInfo.getChannel();
        }
        return channel;
    }

    /**
     * 获取全部渠道信息
     *
     * @param context 上下文
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String sourcePath = getApkPath(context);
        return TextUtils.isEmpty(sourcePath) ? null : ChannelReader.get(new File(sourcePath));
    }

    /**
     * 获取某一个的渠道信息map key-value
     *
     * @param context 上下文
     * @param key     key
     */
    public static String get(Context context, String key) {
        Map<String, String> channelMap = getChannelInfoMap(context);
        // A null map from the reader becomes "", but a key missing from a map that was read gives
        // the map's null.
        return channelMap == null ? "" : channelMap.get(key);
    }

    /**
     * 获取渠道信息map key-value
     *
     * @param context 上下文
     */
    public static Map<String, String> getChannelInfoMap(Context context) {
        String sourcePath = getApkPath(context);
        return TextUtils.isEmpty(sourcePath) ? new HashMap<String, String>() : ChannelReader.getMap(new File(sourcePath));
    }

    /**
     * 获取apk路径
     */
    private static String getApkPath(Context context) {
        // Stays null when reading the application info throws, and becomes "" when there is no
        // application info; callers treat both as empty through TextUtils.isEmpty.
        String sourcePath = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            sourcePath = null == applicationInfo ? "" : applicationInfo.sourceDir;
        } catch (Throwable e) {
        }
        return sourcePath;
    }
}
