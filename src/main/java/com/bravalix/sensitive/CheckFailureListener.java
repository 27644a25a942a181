/*
 * Failure handler for a SensitiveCheckJob: it still hands the job's text to its callback, so a
 * failed check does not hold the text back, then reports the error.
 */
package com.bravalix.sensitive;

final class CheckFailureListener implements com.zalvatia.b.e.b.FailureHandler {
    private final SensitiveCheckJob check;

    private CheckFailureListener(SensitiveCheckJob check) {
        this.check = check;
    }

    public static com.zalvatia.b.e.b.FailureHandler create(SensitiveCheckJob check) {
        return new CheckFailureListener(check);
    }

    @Override
    public void onFailure(Throwable error) {
        check.callback.onWord(check.text);
        com.zalvatia.e.AfExceptionHandler.handle(error, "检查敏感词汇失败");
    }
}
