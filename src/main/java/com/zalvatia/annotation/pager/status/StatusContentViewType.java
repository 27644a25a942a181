package com.zalvatia.annotation.pager.status;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The status views (empty, progress, error) replace the first view of this class in the page.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StatusContentViewType {
    Class<? extends View> value();
}
