package com.valnora.application;

/**
 * The application's page handler base (see com.zalvatia.b.c.PageEventHandler): follows the pages as they come
 * and go.
 */
public class PackPageHandler extends com.zalvatia.b.c.PageEventHandler {
}
