/*
 * Stateless shared Consumer that deletes the File it receives, for use with List.forEach; the
 * boolean from delete() is discarded.
 */
package com.bravalix.screenshot;

import java.io.File;
import java.util.function.Consumer;

final class FileDeleter implements Consumer {
    private static final FileDeleter INSTANCE = new FileDeleter();

    private FileDeleter() {
    }

    static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object file) {
        ((File) file).delete();
    }

}
