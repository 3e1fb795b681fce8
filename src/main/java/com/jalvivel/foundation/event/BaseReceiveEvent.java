package com.jalvivel.foundation.event;

/**
 * A result posted on the bus by a presenter: a flag (1 ok, 2 failed, ...) and its data.
 */
public class BaseReceiveEvent<T> {
    private int flag;
    /**
     * Stored as given, and may be null whatever the flag.
     */
    private T data;

    public BaseReceiveEvent(int flag, T data) {
        this.flag = flag;
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }

    public T getData() {
        return data;
    }
}
