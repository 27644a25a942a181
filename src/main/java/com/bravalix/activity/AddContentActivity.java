package com.bravalix.activity;

import com.bravalix.model.LeaveWord;
import com.bravalix.service.ContentService_;
import com.bravalix.service.LeaveWordService_;

/**
 * Writes a text with its sensitive words masked: a reply to the leave word whose id is
 * EXTRA_LEAVEWORD, a comment on the poem whose id is EXTRA_DATA, or else a new poem.
 */
public class AddContentActivity extends AvPoetryReplyActivity {

    LeaveWordService_ leaveWordService;
    ContentService_ contentService;
    private LeaveWord leaveword;

    @Override
    void load() {
        String id = getIntent().getStringExtra("EXTRA_LEAVEWORD");
        if (id == null) {
            super.load();
        } else {
            helper.run(null, () -> leaveWordService.get(id), loaded -> {
                leaveword = loaded;
                subject(loaded.getContent());
            });
        }
    }

    @Override
    void submit(String text) throws Exception {
        text = contentService.mask(text);
        if (getIntent().hasExtra("EXTRA_LEAVEWORD")) {
            leaveWordService.reply(leaveword, text);
        } else if (getIntent().hasExtra("EXTRA_DATA")) {
            super.submit(text);
        } else {
            poetryService.publish(text);
        }
    }
}
