/*
 * Returns fonts from the first source that succeeds: the font server, then the static list, then
 * the local database.
 */
package com.bravalix.resource;

import com.bravalix.application.CrashHandler;
import com.bravalix.poem.model.ThemeItem;

import java.util.List;

public class FontSourceChain {

    public List<ThemeItem> getFonts() {
        List<ThemeItem> fonts;
        try{
            fonts = new FontManagerResource().getFonts();
        } catch (Throwable throwable) {
            // Only the first source's failure is reported to the crash handler, under a fixed tag;
            // a failure of the second source falls through silently to the local provider.
            CrashHandler.handle(throwable,"FontResourceAdapter.AvFontResource.getResourcesList");
            try{
                fonts = new QiNiuFontResource().getFonts();
            } catch (Throwable throwable1) {
                fonts = new LocalFontProvider().getFonts();
            }
        }
        return fonts;
    }
}
