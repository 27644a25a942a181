package com.dorsania.activity;

/**
 * CloudActivity under the short name.
 */
public class a_2 extends CloudActivity {
}
