/*
 * Records the type, URL and time of one network request as strings, each starting empty. The
 * three-argument constructor sets all of them at once, and the setters replace them one at a time.
 * Each getter returns its field after passing it through Utils.getString.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.utils.Utils;

public class NetWorkConsumeInfo extends ParamsInfo {

    private String askType = "";
    private String askUrl = "";
    private String time = "";


    public NetWorkConsumeInfo() {
    }


    public NetWorkConsumeInfo(String _askType, String _askurl, String _time) {
        this.askType = _askType;
        this.askUrl = _askurl;
        this.time = _time;
    }


    public String getAskType() {
        return Utils.getString(askType);
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getAskUrl() {
        return Utils.getString(askUrl);
    }

    public void setAskUrl(String askUrl) {
        this.askUrl = askUrl;
    }

    public String getTime() {
        return Utils.getString(time);
    }

    public void setTime(String time) {
        this.time = time;
    }


}
