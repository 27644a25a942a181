package com.valnora.annotation.statusbar;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The first view of this class in the page (breadth-first) gets the status bar's height added to
 * its top padding.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StatusBarPaddingType {
    Class<? extends View> value();
}
