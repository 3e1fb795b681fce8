/*
 * Mutable account bean holding identity and token strings for a signed-in user. Setters store
 * values as given, except setExt, which also parses the ext string as JSON and fills the access
 * and refresh tokens from it. clearAll resets every field to an empty string.
 */
package com.dratetor.router.model;

import com.dratetor.proxy.utils.JsonTool;

/**
 * 账号信息bean类
 */
public class AccountInfo {
    private String uid;
    private String passport;
    private String token;
    private String rzType;
    private String ext;
    private String accessToken;
    private String refreshToken;
    private String notifyUrl;
    private String operator;

    public String getUid() {
        return uid;
    }

    public String getPassport() {
        return passport;
    }

    public String getToken() {
        return token;
    }

    public String getRzType() {
        return rzType;
    }

    public String getExt() {
        return ext;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOperator() {
        return operator;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public void setExt(String ext) {
        this.ext = ext;
        // Only when ext parses as JSON are access_token and refresh_token copied out; otherwise
        // the earlier token values stay. Calling setAccessToken or setRefreshToken after setExt
        // overrides what was parsed, and calling setExt after them overwrites their values.
        JsonTool jsonTool = new JsonTool(this.ext);
        if (jsonTool.isJson()) {
            this.accessToken = jsonTool.getString("access_token");
            this.refreshToken = jsonTool.getString("refresh_token");
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Resets to empty strings rather than null, so code that calls methods on the getters' results
     * does not hit a NullPointerException after clearing.
     */
    public void clearAll() {
        uid = "";
        passport = "";
        token = "";
        rzType = "";
        ext = "";
        accessToken = "";
        refreshToken = "";
        notifyUrl = "";
        operator = "";
    }

    @Override
    public String toString() {
        return "AccountInfo{" + "uid='" + uid + '\'' + ", passport='"
                + passport + '\'' + ", token='" + token + '\''
                + ", rzType='" + rzType + '\'' + ", ext='" + ext
                + '\'' + ", accessToken='" + accessToken + '\''
                + ", refreshToken='" + refreshToken + '\'' + ", notifyUrl='"
                + notifyUrl + '\'' + ", operator='" + operator + '\''
                + '}';
    }
}
