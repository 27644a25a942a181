package com.bravalix.util;

/**
 * FileUtils under the name ScreenshotViewerPage uses.
 */
public class FileUtil extends FileUtils {
}
