/*
 * Mutable holder of one channel login: eleven String fields and an int type, each with a plain
 * getter and setter that do no checks. Setters accept null, so a field stays non-null only while
 * callers pass non-null values, and toString then prints "null" for that field.
 */
package sdk.protocol.model;

/**
 * The account a channel SDK reports at login; every field starts as "" because EventManage.login reads their lengths.
 */
public class AccountInfo {
    private String passport = "";
    private String password = "";
    private String uid = "";
    private String token = "";
    private String loginType = "";
    private String serverId = "";
    private String pp = "";
    private String time = "";
    private String channel = "";
    private String adCode = "";
    private String msg = "";
    /**
     * The only field that is not a String; it stays 0 until setType is called.
     */
    private int type;

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds name=value pairs for all twelve fields in declaration order, joined by ", " inside
     * AccountInfo{...}; a fresh object ends with "msg=, type=0}".
     */
    @Override
    public String toString() {
        return "AccountInfo{" + "passport=" + passport + ", " + "password=" + password + ", " + "uid=" + uid + ", " + "token=" + token + ", " + "loginType=" + loginType + ", " + "serverId=" + serverId + ", " + "pp=" + pp + ", " + "time=" + time + ", " + "channel=" + channel + ", " + "adCode=" + adCode + ", " + "msg=" + msg + ", " + "type=" + type + "}";
    }
}
