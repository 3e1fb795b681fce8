package com.obbedex.ft_sdk_tw.model.entity;

/**
 * One item of the facebookfind.do answer: a Facebook id and the SDK uid it belongs to.
 */
public class FidToUidData {

    private String fid;
    /**
     * Matched to FBFriendInfo by fid equal to id; this uid becomes its pp.
     */
    private String uid;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
