package com.bravalix.application;

/**
 * The crash handler under its older name.
 */
public class ErrorReporter extends CrashHandler {
}
