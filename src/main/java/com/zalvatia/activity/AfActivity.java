package com.zalvatia.activity;

/**
 * Readable name of the activity page com.zalvatia.activity.a_2.
 */
public class AfActivity extends a_2 {
}
