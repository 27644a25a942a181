package com.zalvatia.model;

/**
 * The latest version that the update service offers.
 */
public class ServiceVersion {

    public String downloadUrl;
    /**
     * Its version name.
     */
    public String serviceVersion;
    public String updateDscribe;
}
