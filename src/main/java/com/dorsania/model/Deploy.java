package com.dorsania.model;

/**
 * The old version's name of the deploy config (CloudConfig).
 */
public class Deploy extends CloudConfig {
}
