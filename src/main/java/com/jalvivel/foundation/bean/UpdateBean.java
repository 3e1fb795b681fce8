package com.jalvivel.foundation.bean;

/**
 * The appCheck.do reply: whether the app must update, where from, and to which version.
 */
public class UpdateBean {
    /**
     * Kept as the int the reply carries, and 0 when it is absent. This class gives no value a
     * meaning.
     */
    private int isForceUpdate;
    private String forceUpdateUrl;
    private String version;

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getForceUpdateUrl() {
        return forceUpdateUrl;
    }

    public void setForceUpdateUrl(String forceUpdateUrl) {
        this.forceUpdateUrl = forceUpdateUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
