package com.bravalix.model;

import com.avos.avoscloud.AVFile;

/**
 * A cloud font under its older names (see ThemeDraft).
 */
public class FontSource extends ThemeDraft {

    public AVFile getFont() {
        return getFontFile();
    }

    public AVFile getFace() {
        return getFaceFile();
    }

    public AVFile getImage() {
        return getImageFile();
    }
}
