/*
 * Copies a fetched file to a target path. When that path lacks a ".ttf" ending, it also creates an
 * empty marker file named the path plus ".ttf"; failures are printed rather than thrown.
 */
package com.bravalix.application;

import com.bravalix.util.FileUtils;

import java.io.File;

final class FontFileCallback implements FontService.FileCallback {

    private final String path;

    private FontFileCallback(final String path) {
        this.path = path;
    }

    public static FontService.FileCallback create(final String path) {
        return new FontFileCallback(path);
    }

    @Override
    public void onFileReady(final File file) {
        FileUtils.tryCopyFile(file, new File(path));
        try {
            // For example, path "a/face" gets the marker "a/face.ttf", while a path already ending
            // in ".ttf" gets none. If the marker already exists, createNewFile returns false, and
            // the resulting exception is only printed.
            if (!path.endsWith(".ttf") && !new File(path + ".ttf").createNewFile()) {
                throw new RuntimeException("创建标志文件失败");
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
