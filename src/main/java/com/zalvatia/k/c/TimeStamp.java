package com.zalvatia.k.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as digits, yyyyMMddHHmmssSSS, used for ids and file names.
 */
public class TimeStamp {

    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date());
    }
}
