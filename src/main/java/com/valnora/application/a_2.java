package com.valnora.application;

/**
 * The application base under its short name (see PackApplication).
 */
public class a_2 extends PackApplication {
}
