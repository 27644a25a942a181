package com.zalvatia.application;

/**
 * The update check under the older name.
 */
public class UpdateCheck {

    public static void check(boolean feedback) {
        UpdateChecker.check(feedback);
    }
}
