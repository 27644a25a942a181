/*
 * Builds a check task for one text: CheckStartListener finds and masks words,
 * ConfirmPublishRunnable then asks or passes the text on, and CheckFailureListener passes it on
 * after an error.
 */
package com.bravalix.sensitive;

import java.util.Set;

public class SensitiveCheckJob extends com.zalvatia.impl.b.TaskBuilder {

    Set<String> foundWords;
    /**
     * Starts as a callback that ignores the text, so the steps can call it even when setCallback
     * is never used.
     */
    WordCallback callback = NoOpWordCallback.getInstance();

    public SensitiveCheckJob setCallback(WordCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface WordCallback {

        void onWord(String text);
    }


    String text;

    public SensitiveCheckJob(com.zalvatia.b.c.AfPager host, String text) {
        super(new com.zalvatia.impl.b.TaskExecutor(), host, "检查敏感词汇");
        this.text = text;
        work(CheckStartListener.create(this, host));
        success(false, ConfirmPublishRunnable.create(this, host))
                .failure(CheckFailureListener.create(this));
    }

    public static SensitiveCheckJob create(com.zalvatia.b.c.AfPager host, String text) {
        return new SensitiveCheckJob(host, text);
    }

}
