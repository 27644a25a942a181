/*
 * Keeps all feedback as one array under the key "feedbacks" in a FrameCache named "feedback". Each
 * add reads the whole array, appends the new item and writes it back. getLatest reverses a fresh
 * copy, so the item added last comes first.
 */
package com.bravalix.dao;

import android.content.Context;

import com.zalvatia.cache.FrameCache;
import com.bravalix.entity.Feedback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The feedback sent from this device and the replies, kept on the device.
 */
public class FeedbackStore {

    private final FrameCache cache;

    public FeedbackStore(Context context) {
        cache = new FrameCache(context, "feedback");
    }

    private List<Feedback> all() {
        return new ArrayList<>(Arrays.asList(cache.getOrDefault("feedbacks", new Feedback[0], Feedback[].class)));
    }

    public void add(Feedback feedback) {
        List<Feedback> all = all();
        all.add(feedback);
        cache.put("feedbacks", all.toArray(new Feedback[0]));
    }

    /**
     * The last ones, the newest first.
     */
    public List<Feedback> getLatest(int count) {
        List<Feedback> all = all();
        Collections.reverse(all);
        // Math.min keeps the end inside the list: with 3 stored and a count of 10, all 3 come
        // back, newest first. The copy makes the result a list of its own rather than a view of
        // the reversed one.
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }
}
