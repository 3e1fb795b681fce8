/*
 * A mutable holder for the reply fields; obj is kept as raw text, so callers parse the payload
 * themselves.
 */
package com.obbedex.http.bean;

/**
 * The SDK server's reply: {code, msg, obj}.
 */
public class BackResultBean {
    private int code;
    private String msg;
    private String obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
