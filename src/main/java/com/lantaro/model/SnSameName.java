/*
 * Plain holder pairing a province count text with a same-name text.
 */
package com.lantaro.model;

public class SnSameName {
    public String countProvince;
    public String sameName;
}
