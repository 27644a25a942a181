package com.zalvatia.model;

import java.util.Date;

/**
 * An exception as recorded for a report.
 */
public class Exceptional {

    public String Name;
    public String Message;
    public String Stack;
    public Date Time;
    public String Remark;
    public String Thread;
}
