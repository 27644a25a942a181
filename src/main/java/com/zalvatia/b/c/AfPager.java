package com.zalvatia.b.c;

import android.app.Activity;

import com.zalvatia.api.pager.Pager;
import com.zalvatia.b.f.AfViewer;

/**
 * A page: toasts, a progress dialog, tasks.
 */
public interface AfPager extends Pager, AfViewer {

    Activity getPageActivity();

    /**
     * Toast.
     */
    void toast(String message);

    /**
     * Long toast.
     */
    void showTip(String message);

    /**
     * Shows the progress dialog with the message.
     */
    void showProgress(String message);

    /**
     * Hides the progress dialog.
     */
    void hideProgress();

    /**
     * Starts the task (see com.zalvatia.impl.b.TaskExecutor) and returns it.
     */
    <T extends com.zalvatia.b.e.Task> T postTask(T task);
}
