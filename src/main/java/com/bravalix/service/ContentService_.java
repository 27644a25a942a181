package com.bravalix.service;

import android.content.Context;

import com.bravalix.sensitive.SensitiveWordFilter;

/**
 * Masks the sensitive words of a text before it is published.
 */
public class ContentService_ {

    private final Context context;

    private ContentService_(Context context) {
        this.context = context;
    }

    public static ContentService_ getInstance_(Context context) {
        return new ContentService_(context);
    }

    public String mask(String text) {
        return SensitiveWordFilter.getInstance(context).maskWords(text, '*');
    }
}
