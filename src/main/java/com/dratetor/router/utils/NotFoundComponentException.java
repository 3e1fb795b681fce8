/*
 * Checked exception, with an optional message, for a component that cannot be found.
 */
package com.dratetor.router.utils;

/**
 * 找不到组件时的异常捕获
 */
public class NotFoundComponentException extends Exception {

    public NotFoundComponentException() {
    }

    public NotFoundComponentException(String msg) {
        super(msg);
    }

}
