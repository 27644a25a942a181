package com.zalvatia.b.d;

/**
 * The update check (made by AfApp.createUpdateService()).
 */
public interface AfUpdateService {

    /**
     * Checks for a newer version, quietly.
     */
    void checkUpdate();

    /**
     * Checks for a newer version; with feedback, also tells the user that there is none or that
     * the check failed.
     */
    void checkUpdate(boolean feedback);
}
