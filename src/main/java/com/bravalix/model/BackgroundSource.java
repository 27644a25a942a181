package com.bravalix.model;

import com.avos.avoscloud.AVFile;

/**
 * A cloud background under its older names (see CardDraft).
 */
public class BackgroundSource extends CardDraft {

    public AVFile getFace() {
        return getFaceFile();
    }

    public AVFile getBackground() {
        return getBackFile();
    }
}
