/*
 * File helpers built on one private copyFile. It creates the target's parent folders, then streams
 * the bytes across in 8 KB chunks. tryCopyFile turns any failure into false, and moveFile falls
 * back to copying when a rename fails.
 */
package com.bravalix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copying, moving and deleting files.
 */
public class FileUtils {

    /**
     * Copies the file (creating the target's folders); false when that failed.
     */
    public static boolean tryCopyFile(File source, File target) {
        try {
            copyFile(source, target);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void copyFileByPath(String source, String target) throws IOException {
        copyFile(new File(source), new File(target));
    }

    /**
     * Moves the file, renaming it where possible and copying it otherwise.
     */
    public static void moveFile(String source, String target) throws IOException {
        File from = new File(source);
        File to = new File(target);
        File folder = to.getParentFile();
        if (folder != null) {
            // The mkdirs result is ignored; if the folder can't be made, the rename or copy below
            // fails instead.
            folder.mkdirs();
        }
        // renameTo can fail, for example across file systems. If the source then can't be deleted,
        // the copied target stays and the exception is thrown.
        if (!from.renameTo(to)) {
            copyFile(from, to);
            if (!from.delete()) {
                throw new IOException("删除失败：" + source);
            }
        }
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteRecursively(File file) {
        // listFiles gives null for a plain file, so the recursion stops there. Children are
        // deleted first, because a folder must be empty to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static void copyFile(File source, File target) throws IOException {
        File folder = target.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        // An existing target is overwritten, and try-with-resources closes both streams even when
        // a read or write fails.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
