/*
 * Shows feedback messages in a list. Each row gives the author (the reply label when isComMeg is
 * set, otherwise the user label), the RegDate in the default locale's date-time format, and the
 * message.
 */
package com.bravalix;

import android.content.Context;

import com.bravalix.entity.Feedback;
import com.bravalix.kernel.R;

import java.text.DateFormat;
import java.util.List;

/**
 * The feedback thread: each message, from the user or to the user, with its date.
 */
class FeedbacksAdapter extends com.zalvatia.widget.a.SelectListAdapter<Feedback> {

    FeedbacksAdapter(FeedbacksActivity activity, Context context, List<Feedback> feedbacks) {
        super(context, feedbacks);
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<Feedback> newHolder(int viewType) {
        return new TextItemHolder<>(R.layout.listitem_common, feedback -> new String[]{feedback.isComMeg ? "回复" : "我",
                DateFormat.getDateTimeInstance().format(feedback.RegDate), feedback.Message},
                R.id.lc_title, R.id.lc_corner, R.id.lc_left2);
    }
}
