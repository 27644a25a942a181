package com.bravalix.util;

import java.util.TimeZone;

/**
 * The calendar day of a moment, counted in local time from 1970-01-01, so that two moments on
 * consecutive days differ by 1 whatever their hours.
 */
public class ElapsedDays {

    private final long days;

    public ElapsedDays(long millis) {
        long local = millis + TimeZone.getDefault().getOffset(millis);
        days = local / (24L * 60 * 60 * 1000);
    }

    public long getDays() {
        return days;
    }
}
