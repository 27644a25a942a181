package com.valnora.annotation.statusbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The page draws under a transparent status bar. A page with one of the other status-bar
 * annotations does so too; those move their view below the status bar.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface StatusBarTranslucent {
}
