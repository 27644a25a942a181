package com.bravalix.sensitive;

import java.util.Set;

public class SensitiveCheckTask extends com.zalvatia.j.HandledTask.TaskHandler<SensitiveCheckView> {

    com.zalvatia.b.c.AfPager host;
    private String text;
    private Set<String> sensitiveWords;
    private SensitiveWordFilter filter;

    public SensitiveCheckTask(com.zalvatia.b.c.AfPager host) {
        super();
        this.host = host;
    }

    @Override
    public boolean onPrepare(SensitiveCheckView view) {
        host.showProgress("正在检查敏感词汇...");
        return super.onPrepare(view);
    }

    @Override
    public void onWorking(SensitiveCheckView view) {
        // The field keeps the unmasked text; only the view gets the masked version.
        text = view.getText();
        filter = SensitiveWordFilter.getInstance(host.getPageActivity());
        sensitiveWords = filter.findWords(text);
        if(sensitiveWords != null && !sensitiveWords.isEmpty()) {
            view.setText(filter.maskWords(text, '*'));
        }
    }

    @Override
    public void onEnd(SensitiveCheckView view, com.zalvatia.j.HandledTask result) {
        host.hideProgress();
        if(isSucceeded()) {
            if(sensitiveWords != null && !sensitiveWords.isEmpty()) {
                // Only the "我要发布" label gets a listener, which forwards the view to
                // host.postTask; the other label gets null.
                com.zalvatia.AfFramework.dialog(host)
                        .show("敏感词提示", "您的输入内容中有敏感词汇，您确定要发布吗？如果发布后被举报或者管理员发现违法，您发表的内容将被删除，并后果自负！",
                                "修改后再发布", null, "我要发布", PostConfirmListener.create(this, view));
            }
            else {
                host.postTask(view);
            }
        }
        else {
            // The view is still handed to host.postTask when the check fails, so a failed check
            // does not stop it.
            host.postTask(view);
            com.zalvatia.e.AfExceptionHandler.handle(result.mException, "正在检查敏感词汇失败");
        }
    }
}
