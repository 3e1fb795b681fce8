package gf.roundtable.channel.util;

import java.util.Map;

/**
 * The channel written into an APK's signing block, with its other values (Walle payload reader).
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        // The map is stored as given, not copied, so later changes by the caller show through
        // getExtraInfo.
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
