/*
 * Static readers for the login values that EventManage.login stored on the current channel plugin.
 * Each call looks the channel up again, so the values come from the last successful login stored
 * there.
 */
package gf.roundtable.util;

import gf.roundtable.manage.EventManage;

public class ChannelTool {

    public static String getPassport() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.PASSPORT);
    }
    public static String getPassword() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.PASSWORD);
    }
    public static String getUid() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.UID);
    }
    public static String getToken() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.TOKEN);
    }
    public static String getLoginType() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.LOGIN_TYPE);
    }
    public static String getSid() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.SID);
    }
    public static String getPp() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.PP);
    }
    public static String getTime() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.TIME);
    }
    public static int getType() {
        // The type is stored as a string and parsed here; a missing or non-numeric value, or any
        // lookup failure, leaves the default 0.
        int type = 0;
        try {
            type = Integer.parseInt(FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.TYPE));
        } catch (Exception e) {}
        return type;
    }
    public static String getChannel() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.CHANNEL);
    }
    public static String getAdCode() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.ADCODE);
    }
    public static String getMsg() {
        return FTMediator.getInstance().getChannel().getIntentParams().getString(EventManage.Login.MSG);
    }
}
