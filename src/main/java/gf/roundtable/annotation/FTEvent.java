package gf.roundtable.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method as the target of the game events named here (FTAnnotationProcessor).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface FTEvent {
    /**
     * Several event names may share one method. CLASS retention keeps this out of reach of
     * run-time reflection.
     */
    String[] name();
}
