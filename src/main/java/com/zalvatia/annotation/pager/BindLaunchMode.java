package com.zalvatia.annotation.pager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The launch mode of the activity that hosts the fragment page.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindLaunchMode {
    LaunchMode value();

    enum LaunchMode {
        standard, singleTop, singleInstance, singleTask
    }
}
