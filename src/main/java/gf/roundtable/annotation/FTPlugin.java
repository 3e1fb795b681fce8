package gf.roundtable.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin mediator for FTAnnotationProcessor: one sdk.proxy.gen.&lt;title&gt;_bind_plugin per title.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FTPlugin {
    /**
     * Every list defaults to empty. With no proxyTitle, no bind class is generated.
     */
    String[] proxyTitle() default {};

    String[] ycTitle() default {};

    String[] relatedTitle() default {};
}
