package com.jalvivel.foundation.event;

/**
 * A named event on the bus.
 */
public class NormalEvent {
    private String msg;

    public NormalEvent(String msg) {
        // Receivers can tell these events apart only by this text, so it must match exactly.
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
