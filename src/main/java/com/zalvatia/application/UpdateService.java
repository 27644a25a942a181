/*
 * Reads the version that the last update check stored in UpdateCheckService's static field; each
 * getter returns null until a check has stored one.
 */
package com.zalvatia.application;

import com.zalvatia.model.ServiceVersion;

/**
 * The version that the last update check found.
 */
public class UpdateService {

    private static final UpdateService instance = new UpdateService();

    public static UpdateService getInstance() {
        return instance;
    }

    public String getLatestVersion() {
        // Copied to a local so that the null test and the read use the same object.
        ServiceVersion latest = com.zalvatia.c.UpdateCheckService.latest;
        return latest == null ? null : latest.serviceVersion;
    }

    public String getDescription() {
        ServiceVersion latest = com.zalvatia.c.UpdateCheckService.latest;
        return latest == null ? null : latest.updateDscribe;
    }
}
