package com.bravalix.core;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Where the device says it is: its locale and time zone.
 */
public class DeviceLocator {

    public static String getLocationInfo() {
        return Locale.getDefault() + " " + TimeZone.getDefault().getID();
    }
}
