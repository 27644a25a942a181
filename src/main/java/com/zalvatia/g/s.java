package com.zalvatia.g;

import java.util.Timer;

/**
 * A timer (its tasks run on the timer's thread).
 */
public class s extends Timer {
}
