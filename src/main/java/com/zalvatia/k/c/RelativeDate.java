/*
 * Chooses a wording from the elapsed milliseconds, checking the thresholds from the smallest up.
 */
package com.zalvatia.k.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as people say them: "刚刚", "5分钟前", "3小时前", "2天前", then the date.
 */
public class RelativeDate {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long span = System.currentTimeMillis() - date.getTime();
        // A date in the future gives a negative span, so it also counts as 刚刚.
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            // Division truncates, e.g. 90 seconds gives 1分钟前.
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 30 * DAY) {
            return span / DAY + "天前";
        }
        // From 30 days on, the plain date is shown instead of a relative wording.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
