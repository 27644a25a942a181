package com.zalvatia.application;

/**
 * The update check (AfFramework.updateService()): with feedback, the end of the check is told to
 * the user.
 */
public class UpdateChecker {

    public static void check(boolean feedback) {
        com.zalvatia.AfFramework.updateService().checkUpdate(feedback);
    }
}
