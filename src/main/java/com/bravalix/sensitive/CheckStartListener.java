package com.bravalix.sensitive;

final class CheckStartListener implements com.zalvatia.b.e.b.Work {

    private final SensitiveCheckJob check;
    private final com.zalvatia.b.c.AfPager activity;

    private CheckStartListener(SensitiveCheckJob check, com.zalvatia.b.c.AfPager activity) {
        this.check = check;
        this.activity = activity;
    }

    public static com.zalvatia.b.e.b.Work create(SensitiveCheckJob check, com.zalvatia.b.c.AfPager activity) {
        return new CheckStartListener(check, activity);
    }

    @Override
    public void run() {
        SensitiveWordFilter filter = SensitiveWordFilter.getInstance(activity.getPageActivity());
        // findWords never returns null; an empty set means nothing to mask.
        check.foundWords = filter.findWords(check.text);
        if(check.foundWords != null && !check.foundWords.isEmpty()) {
            // Overwrites check.text, so ConfirmPublishRunnable and the callbacks get the masked
            // text.
            check.text = filter.maskWords(check.text, '*');
        }
    }
}
