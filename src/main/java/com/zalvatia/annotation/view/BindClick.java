package com.zalvatia.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Calls the method, with the view or without arguments, when one of the views is clicked. Clicks
 * closer than intervalTime milliseconds to the last one are dropped (0: none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindClick {
    int[] value();

    int intervalTime() default 1000;
}
