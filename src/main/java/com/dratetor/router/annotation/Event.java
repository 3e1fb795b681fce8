/*
 * Compile-time-only method marker giving event names, a priority and a thread mode; source
 * retention keeps it out of the class files.
 */
package com.dratetor.router.annotation;

import com.dratetor.router.annotation.model.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface Event {
    String[] name() default {""};
    int priority() default 0;
    ThreadMode threadMode() default ThreadMode.DEFAULT;
}
