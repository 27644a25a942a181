/*
 * Shared callback that ignores the text; SensitiveCheckJob holds it until setCallback supplies
 * another one.
 */
package com.bravalix.sensitive;

final class NoOpWordCallback implements SensitiveCheckJob.WordCallback {
    private static final NoOpWordCallback instance = new NoOpWordCallback();
    private NoOpWordCallback() {}

    public static SensitiveCheckJob.WordCallback getInstance() {
        return instance;
    }

    @Override
    public void onWord(String text) {
    }
}
