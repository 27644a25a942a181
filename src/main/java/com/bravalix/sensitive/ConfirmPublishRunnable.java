/*
 * Success step of a SensitiveCheckJob: when the check found words it shows a confirm dialog, and
 * otherwise it passes the text straight to the callback.
 */
package com.bravalix.sensitive;

final class ConfirmPublishRunnable implements Runnable {

    private final SensitiveCheckJob check;
    private final com.zalvatia.b.c.AfPager host;

    private ConfirmPublishRunnable(SensitiveCheckJob check, com.zalvatia.b.c.AfPager host) {
        this.check = check;
        this.host = host;
    }

    public static Runnable create(SensitiveCheckJob check, com.zalvatia.b.c.AfPager host) {
        return new ConfirmPublishRunnable(check, host);
    }

    @Override
    public void run() {
        if(check.foundWords != null && !check.foundWords.isEmpty()) {
            // Only the "我要发布" button gets a listener, PublishAnywayListener, which sends the
            // masked text on; the "修改后再发布" label gets null.
            com.zalvatia.AfFramework.dialog(host)
                    .show("敏感词提示", "您的输入内容中有敏感词汇，您确定要发布吗？如果发布后被举报或者管理员发现违法，您发表的内容将被删除，并后果自负！",
                            "修改后再发布", null, "我要发布", PublishAnywayListener.create(check));
        }
        else {
            check.callback.onWord(check.text);
        }
    }
}
