/*
 * Runs on the main thread after a successful point purchase in FontViewerFragment. It shows a
 * toast built from the font's point cost, the string passed in and a fixed suffix, then starts
 * that font's download.
 */
package com.bravalix.background;

final class ConsumeMessageRunnable implements Runnable
{
    private final FontViewerFragment callback;
    private final String message;

    private ConsumeMessageRunnable(FontViewerFragment callback, String message)
    {
        this.callback = callback;
        this.message = message;
    }

    public static Runnable create(FontViewerFragment callback, String message)
    {
        return new ConsumeMessageRunnable(callback, message);
    }

    @Override
    public void run()
    {
        callback.toast((new StringBuilder()).append(callback.mFont.Point).append(message).append("已消费").toString());
        callback.startDownload();
    }
}
