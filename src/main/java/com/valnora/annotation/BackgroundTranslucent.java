/*
 * Declares a runtime-visible type annotation holding a fraction between 0 and 1 and a color
 * resource id.
 */
package com.valnora.annotation;

import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BackgroundTranslucent {

    @FloatRange(from = 0.0, to = 1.0)
    float value() default 0.0f;

    /**
     * Expects a resource id, not an ARGB value.
     */
    @ColorRes
    int color() default android.R.color.black;
}
