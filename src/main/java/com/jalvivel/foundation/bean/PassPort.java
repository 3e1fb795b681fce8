/*
 * Holds one account's login state as sixteen string fields, including flags such as isOld and
 * isFirst, which stay strings rather than booleans. It passes that state between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel walk the fields in the same
 * fixed order, so adding, removing or reordering a field means editing both. Apart from
 * getAuthState, every getter and setter reads or writes its field unchanged.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * PassPort
 * 账号登录信息，可通过 Parcel 传递
 */
public class PassPort implements Parcelable {
    /**
     * createFromParcel delegates to the Parcel constructor, which restores all sixteen fields.
     */
    public static final Creator<PassPort> CREATOR = new Creator<PassPort>() {
        @Override
        public PassPort createFromParcel(Parcel in) {
            return new PassPort(in);
        }

        @Override
        public PassPort[] newArray(int size) {
            return new PassPort[size];
        }
    };
    private String unSetPwd;
    private String token;
    private String pp;
    private String uid;
    // 授权类型
    private String authType;
    // 是否是老用户
    private String isOld;
    // 是否首次登录
    private String isFirst;
    // 是否认证了
    private String authState;
    // 手机号
    private String mobile;
    private String bm;
    private String be;
    // 记录当前服务器
    private String serverId;
    // 登录密码
    private String passWord;
    /**
     * pwd is a field of its own, separate from passWord. Each has its own accessors and its own
     * slot in the Parcel.
     */
    private String pwd;
    // 游戏自定义字符
    private String gameExt;

    private String time;

    public PassPort() {

    }

    /**
     * Read order: unSetPwd, token, pp, uid, authType, isOld, isFirst, authState, mobile, bm, be,
     * serverId, passWord, pwd, gameExt, time. A mismatch with writeToParcel shifts every later
     * value into the wrong field.
     */
    protected PassPort(Parcel in) {

        this.unSetPwd = in.readString();
        this.token = in.readString();
        this.pp = in.readString();
        this.uid = in.readString();
        this.authType = in.readString();
        this.isOld = in.readString();
        this.isFirst = in.readString();
        this.authState = in.readString();
        this.mobile = in.readString();
        this.bm = in.readString();
        this.be = in.readString();
        this.serverId = in.readString();
        this.passWord = in.readString();
        this.pwd = in.readString();
        this.gameExt = in.readString();
        this.time = in.readString();
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. authState is written
     * as null until getAuthState has been called on a null or empty value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unSetPwd);
        dest.writeString(this.token);
        dest.writeString(this.pp);
        dest.writeString(this.uid);
        dest.writeString(this.authType);
        dest.writeString(this.isOld);
        dest.writeString(this.isFirst);
        dest.writeString(this.authState);
        dest.writeString(this.mobile);
        dest.writeString(this.bm);
        dest.writeString(this.be);
        dest.writeString(this.serverId);
        dest.writeString(this.passWord);
        dest.writeString(this.pwd);
        dest.writeString(this.gameExt);
        dest.writeString(this.time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields, with the token and both password fields included as plain
        // values.
        return "PassPort{" +
                "unSetPwd='" + unSetPwd + '\'' +
                ", token='" + token + '\'' +
                ", pp='" + pp + '\'' +
                ", uid='" + uid + '\'' +
                ", authType='" + authType + '\'' +
                ", isOld='" + isOld + '\'' +
                ", isFirst='" + isFirst + '\'' +
                ", authState='" + authState + '\'' +
                ", mobile='" + mobile + '\'' +
                ", bm='" + bm + '\'' +
                ", be='" + be + '\'' +
                ", serverId='" + serverId + '\'' +
                ", passWord='" + passWord + '\'' +
                ", pwd='" + pwd + '\'' +
                ", gameExt='" + gameExt + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Replaces a null authState with "" and stores it back in the field. Callers therefore never
     * get null, and a later writeToParcel sends "" where it would have sent null. An empty value
     * is left as it is.
     */
    public String getAuthState() {
        if (TextUtils.isEmpty(authState)) {
            authState = "";
        }
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getUnSetPwd() {
        return unSetPwd;
    }

    public void setUnSetPwd(String unSetPwd) {
        this.unSetPwd = unSetPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBe() {
        return be;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}
