/*
 * Carries one SDK event record: eight event fields beside the shared fields from ParamsInfo, each
 * stored as set and read back through Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * A page, click or recharge step of the SDK (_e.gif): module (ed), page (ep), element (eb), product
 * (pd), url (au), extra (eone), previous record (ppi) and channel code.
 */
public class EventInfo extends ParamsInfo {
    /**
     * Like the inherited fields, each event field defaults to an empty string.
     */
    private String ed = "";
    private String eb = "";
    private String ep = "";
    private String pd = "";
    private String au = "";
    private String eone = "";
    private String ppi = "";
    /**
     * Kept separately from the inherited sdkChannel, so setting one never changes the other.
     */
    private String sdkChannelCode = "";

    /**
     * Leaves every field at its empty default; values are filled through the setters.
     */
    public EventInfo() {
    }

    public String getEd() {
        return Utils.getString(ed);
    }

    /**
     * Each setter keeps the value as given, including null, with no trimming or check.
     */
    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getEb() {
        return Utils.getString(eb);
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public String getEp() {
        return Utils.getString(ep);
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getPd() {
        return Utils.getString(pd);
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getAu() {
        return Utils.getString(au);
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getEone() {
        return Utils.getString(eone);
    }

    public void setEone(String eone) {
        this.eone = eone;
    }

    public String getPpi() {
        return Utils.getString(ppi);
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public String getSdkChannelCode() {
        return Utils.getString(sdkChannelCode);
    }

    public void setSdkChannelCode(String sdkChannelCode) {
        this.sdkChannelCode = sdkChannelCode;
    }
}
