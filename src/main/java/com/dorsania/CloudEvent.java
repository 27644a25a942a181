/*
 * Base bus event. type holds one of the three constants, and message stays null when the
 * one-argument constructor is used.
 */
package com.dorsania;

public class CloudEvent {
    public static final String CLOUD_DEPLOY_FAILED = "cloud_deploy_failed";
    public static final String CLOUD_DEPLOY_FINISHED = "cloud_deploy_finished";
    public static final String CLOUD_EXCEPTION = "cloud_exception";
    public String type;

    public CloudEvent(String type) {
        this.type = type;
    }

    public CloudEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String message;
}
