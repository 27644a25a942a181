package com.valnora.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The status views of a page (see com.zalvatia.b.c.c.StatusLayouter) around its content: a message (empty,
 * error) or a progress bar over the content. With cover, the content is hidden while they show.
 */
public class StatusLayout extends FrameLayout implements com.zalvatia.b.c.c.StatusLayouter {

    private final boolean cover;
    private final TextView message;
    private final ProgressBar progress;

    public StatusLayout(Context context, boolean cover) {
        super(context);
        this.cover = cover;
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.GRAY);
        message.setVisibility(GONE);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showContent() {
        show(null, false);
    }

    public void showProgress() {
        show(null, true);
    }

    /**
     * The empty or error message.
     */
    public void showMessage(CharSequence text) {
        show(text, false);
    }

    private void show(CharSequence text, boolean loading) {
        message.setText(text);
        message.setVisibility(text != null ? VISIBLE : GONE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        View content = getChildAt(0);
        if (content != message && content != progress) {
            content.setVisibility(cover && (text != null || loading) ? INVISIBLE : VISIBLE);
        }
    }
}
