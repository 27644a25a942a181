/*
 * Fixed holiday settings: holiday mode is always off, the code is -1 and the type is "holiday".
 */
package com.bravalix.application;

public class FestivalConfig {
    public static boolean isHolidayMode() {
        return false;
    }
    public static int getHolidayCode() {
        return -1;
    }
    public static String getHolidayType(){
        return "holiday";
    }
}
