package com.obbedex.ft_sdk_tw.model.entity;

/**
 * One Facebook friend as Graph me/friends returns it (id, name, picture), plus the SDK passport
 * uid (pp) that facebookfind.do maps the id to.
 */
public class FBFriendInfo {

    private String id;
    private String name;
    /**
     * Object, because Graph nests the picture in an object rather than giving a URL string.
     */
    private Object picture;
    /**
     * null until set from the facebookfind.do mapping; Graph itself gives only id, name and
     * picture.
     */
    private String pp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPicture() {
        return picture;
    }

    public void setPicture(Object picture) {
        this.picture = picture;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }
}
