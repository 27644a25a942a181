package com.dorsania;

/**
 * The deploy listener (DeployListener) under its obfuscated name.
 */
public interface f_2 extends DeployListener {
}
