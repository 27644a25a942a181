package com.zalvatia.application;

/**
 * A page that shows the result of the update check itself (UpdateCheckService hands it on).
 */
public interface UpdateListener {
    void onUpdateChecked(String objectname, String command, String data);
}
