package com.zalvatia.application;

/**
 * A page that shows the result of the update check itself (com.zalvatia.c.c_2 hands it on).
 */
public interface UpdateListener {
    void onUpdateChecked(String objectname, String command, String data);
}
