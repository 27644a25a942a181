/*
 * Work step of a SensitiveCheckJob: it finds the dictionary words in the job's text and, when any
 * are found, swaps the text for a copy with each match masked by '*'.
 */
package com.bravalix.sensitive;

final class CheckStartListener implements com.zalvatia.b.e.b.Work {

    private final SensitiveCheckJob check;
    private final com.zalvatia.b.c.AfPager host;

    private CheckStartListener(SensitiveCheckJob check, com.zalvatia.b.c.AfPager host) {
        this.check = check;
        this.host = host;
    }

    public static com.zalvatia.b.e.b.Work create(SensitiveCheckJob check, com.zalvatia.b.c.AfPager host) {
        return new CheckStartListener(check, host);
    }

    @Override
    public void run() {
        SensitiveWordFilter filter = SensitiveWordFilter.getInstance(host.getPageActivity());
        // ConfirmPublishRunnable reads foundWords later to decide whether to ask before the text
        // is passed on.
        check.foundWords = filter.findWords(check.text);
        if(check.foundWords != null && !check.foundWords.isEmpty()) {
            check.text = filter.maskWords(check.text, '*');
        }
    }
}
