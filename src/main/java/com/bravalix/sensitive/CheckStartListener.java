package com.bravalix.sensitive;

final class CheckStartListener implements com.zalvatia.b.e.b.f_2 {

    private final SensitiveCheckJob check;
    private final com.zalvatia.b.c.a_2 activity;

    private CheckStartListener(SensitiveCheckJob check, com.zalvatia.b.c.a_2 activity) {
        this.check = check;
        this.activity = activity;
    }

    public static com.zalvatia.b.e.b.f_2 create(SensitiveCheckJob check, com.zalvatia.b.c.a_2 activity) {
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
            check.text = filter.maskWords(check.text, Character.valueOf('*'));
        }
    }
}
