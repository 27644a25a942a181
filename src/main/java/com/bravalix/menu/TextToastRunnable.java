/*
 * Holds one string and, when run, passes it to the static ToastHelper.access$2900; it keeps no
 * other state and no owner object.
 */
package com.bravalix.menu;

final class TextToastRunnable implements Runnable {
    private final String text;

    private TextToastRunnable(String text) {

        this.text = text;
    }

    public static Runnable create(String text) {

        return new TextToastRunnable(text);
    }

    @Override
    public void run() {
        ToastHelper.access$2900(text);
    }
}
