package com.zalvatia.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fills the field from the page's extras (intent extras or fragment arguments) under the key. A
 * necessary extra that is missing stops the page with an error.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectExtra {
    String value();

    boolean necessary() default true;
}
