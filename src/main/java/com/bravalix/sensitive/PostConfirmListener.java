/*
 * Button listener for the confirm dialog shown by SensitiveCheckTask: a click hands the view,
 * whose text onWorking has already masked, to the task's host through postTask.
 */
package com.bravalix.sensitive;

import android.content.DialogInterface;

final class PostConfirmListener implements DialogInterface.OnClickListener {

    private final SensitiveCheckTask task;
    private final SensitiveCheckView view;

    private PostConfirmListener(SensitiveCheckTask task, SensitiveCheckView view) {
        this.task = task;
        this.view = view;
    }

    public static DialogInterface.OnClickListener create(SensitiveCheckTask task, SensitiveCheckView view) {
        return new PostConfirmListener(task, view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.host.postTask(view);
    }
}
