/*
 * Holds a player's nickname, birth, sex and picture URL as text. clone copies all four fields from
 * another instance into this one. It overloads rather than overrides Object.clone, since it takes
 * an argument and returns nothing.
 */
package com.jalvivel.foundation.bean;

/**
 * The player's personal data shown in the account centre.
 */
public class UserInfo {
    private String nick;
    private String birth;
    private String sex;
    private String faceUrl;

    /**
     * Copies the values of another UserInfo into this one.
     */
    public void clone(UserInfo other) {
        // A null source leaves the current values as they are instead of clearing them.
        if (other == null) {
            return;
        }
        nick = other.nick;
        birth = other.birth;
        sex = other.sex;
        faceUrl = other.faceUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
