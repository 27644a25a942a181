package com.dorsania.b;

/**
 * The deploy config under its obfuscated name; model.CloudConfig implements it.
 */
public interface d_2 {

    /** isBusinessModel */
    boolean a();

    /** getName */
    String c();
}
