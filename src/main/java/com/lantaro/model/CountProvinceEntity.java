/*
 * Holds two integer counts in a public array, with setters for both slots and a getter for the
 * first.
 */
package com.lantaro.model;

public class CountProvinceEntity {
    /**
     * Public and replaceable, so each accessor checks for null and length before touching a slot.
     */
    public int[] counts;

    public CountProvinceEntity() {
        counts = new int[2];
    }

    public void setSecond(int value) {
        if (counts != null && counts.length > 1) {
            counts[1] = value;
        }
    }

    public void setFirst(int value) {
        if (counts != null && counts.length > 0) {
            counts[0] = value;
        }
    }

    /**
     * Returns -1 when the array is null or empty.
     */
    public int getFirst() {
        return counts != null && counts.length > 0 ? counts[0] : -1;
    }
}
