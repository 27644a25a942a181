package com.bravalix.application;

import com.zalvatia.g.DownloadListener;
import com.bravalix.entity.Entities;
import com.bravalix.entity.Font;
import com.bravalix.poem.model.ThemeItem;

/**
 * The fonts under their older names (see FontService); an older Font is the current version's
 * ThemeItem.
 */
public class FontManager {

    public static void init() {
        FontService.initFontPaths();
    }

    /**
     * Loads the current font again; then tells the callback.
     */
    public static void load(Runnable done) {
        FontService.initFontPaths();
        done.run();
    }

    public static String getFontDir() {
        return FontService.getFontDir();
    }

    public static Font getCurrentFont() {
        return Entities.as(FontService.getCurrentFont(), Font.class);
    }

    public static boolean isBuiltIn(Font font) {
        return FontService.isBuiltin(theme(font));
    }

    /**
     * Whether the font is downloading; if so, the listener hears the download from now on.
     */
    public static boolean isDownloading(Font font, DownloadListener listener) {
        return FontService.setDownloadListener(theme(font), listener);
    }

    public static void install(Font font) {
        FontService.setCurrentFont(theme(font));
    }

    public static void download(Font font, DownloadListener listener) {
        FontService.downloadFont(theme(font), listener);
    }

    private static ThemeItem theme(Font font) {
        return Entities.as(font, ThemeItem.class);
    }
}
