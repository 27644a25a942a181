package com.valnora.activity;

/**
 * The activity page under its short name (see ApActivity).
 */
public class a_2 extends ApActivity {
}
