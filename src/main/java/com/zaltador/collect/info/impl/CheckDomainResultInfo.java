package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

/**
 * The check of one domain (_bc.gif): the domain (dm), its address (iip), the ping delay (dy) and the
 * hops of the trace: their addresses (tip) and times (trt).
 */
public class CheckDomainResultInfo extends ParamsInfo {
    /**
     * Every value, including the delay and the trace times, is kept as text for the query and is
     * never parsed here.
     */
    private String domain = "";
    private String domainIP = "";
    private String delayTime = "";
    private String tracertIps = "";
    private String tracertTimes = "";

    public CheckDomainResultInfo() {
    }

    public String getDomain() {
        return Utils.getString(domain);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomainIP() {
        return Utils.getString(domainIP);
    }

    public void setDomainIP(String domainIP) {
        this.domainIP = domainIP;
    }

    public String getDelayTime() {
        return Utils.getString(delayTime);
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getTracertIps() {
        return Utils.getString(tracertIps);
    }

    public void setTracertIps(String tracertIps) {
        this.tracertIps = tracertIps;
    }

    public String getTracertTimes() {
        return Utils.getString(tracertTimes);
    }

    public void setTracertTimes(String tracertTimes) {
        this.tracertTimes = tracertTimes;
    }
}
