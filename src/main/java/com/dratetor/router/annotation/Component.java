/*
 * Compile-time-only class marker carrying a priority and a list of titles; source retention drops
 * it from the class files.
 */
package com.dratetor.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Component {
    int priority() default 0;
    String[] title() default {};
}
