/*
 * Worker task that loads the background list text into BackgroundManager.backgroundMd5 and fails
 * when that text equals the value cached under "KEY_BACKMD5". onHandle then passes isFinish() and
 * the shared field to the listener, which must be set before the task runs.
 */
package com.bravalix.application;

import com.zalvatia.FrameKit;
import com.zalvatia.cache.FrameCache;
import com.zalvatia.exception.FrameException;
import com.zalvatia.task.HandlerTask;
import com.bravalix.resource.BackSourceChain;

final class BackgroundCheckTask extends HandlerTask {
    BackgroundManager.OnResultListener callback;

    @Override
    protected void onWorking() {
        BackgroundManager.backgroundMd5 = new BackSourceChain().getBackListText();
        FrameCache store = FrameKit.getCache();
        if (BackgroundManager.backgroundMd5.equals(store.getOrDefault("KEY_BACKMD5", "", String.class))) {
            // The field is cleared before throwing, so a listener told of a match receives an
            // empty string.
            BackgroundManager.backgroundMd5 = "";
            throw new FrameException("已经浏览过~");
        }
    }

    @Override
    protected void onHandle() {
        callback.onResult(isFinish(), BackgroundManager.backgroundMd5);
    }
}
