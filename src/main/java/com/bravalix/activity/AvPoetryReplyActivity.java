/*
 * Lets the user write a comment on one poem. onCreate sets the layout and calls load, which
 * fetches the poem by the intent's id in the background and keeps it in the poetry field. onSubmit
 * checks the typed text and runs submit in the background, and submit relies on that field having
 * been set by load.
 */
package com.bravalix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bravalix.helper.ContextHelper;
import com.bravalix.kernel.R;
import com.bravalix.model.Poetry;
import com.bravalix.service.CommentService_;
import com.bravalix.service.PoetryService_;

/**
 * Comments on a poem (its id is EXTRA_DATA), shown above the input; closes with RESULT_OK once
 * the comment is saved.
 */
public class AvPoetryReplyActivity extends AppCompatActivity {

    PoetryService_ poetryService;
    CommentService_ commentService;
    final ContextHelper helper = ContextHelper.getInstance(this);
    private Poetry poetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_addcontent);
        load();
    }

    /** Loads what is written on, off the main thread, and shows it. */
    void load() {
        // With no id extra nothing is fetched, poetry stays null, and a later submit fails with
        // the deleted-poem message.
        String id = getIntent().getStringExtra("EXTRA_DATA");
        if (id != null) {
            helper.run(null, () -> poetryService.get(id), loaded -> {
                poetry = loaded;
                subject(loaded.getPoetry());
            });
        }
    }

    void subject(CharSequence text) {
        ((TextView) findViewById(R.id.addcontent_subject)).setText(text);
    }

    public void onSubmit(View view) {
        String text = ((TextView) findViewById(R.id.addcontent_input)).getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and is refused
        // with a toast.
        if (text.isEmpty()) {
            helper.toast("请输入内容");
        } else {
            // The background task returns the text only so the completion callback has a value.
            // The result is set and the screen closes only after the comment call returns without
            // throwing.
            helper.run("正在发布", () -> {
                submit(text);
                return text;
            }, done -> {
                helper.toast("发布成功");
                setResult(RESULT_OK);
                finish();
            });
        }
    }

    /** Runs off the main thread. */
    void submit(String text) throws Exception {
        // This also happens when submit runs before the background fetch started in load has set
        // poetry.
        if (poetry == null) {
            throw new com.zalvatia.e.UserMessageException("诗歌已经被删除");
        }
        commentService.comment(poetry, text);
    }
}
