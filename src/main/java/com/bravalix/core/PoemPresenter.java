package com.bravalix.core;

import java.io.IOException;

/**
 * A poem maker that loads its poems in batches: make() prepares the request (num, type,
 * rhymeType, keyword) and loads, then each getPoetry takes the next poem of the batch.
 */
public abstract class PoemPresenter extends ConfigSettings {

    /**
     * Characters a line.
     */
    protected int num = length;
    protected int rhymeType = rhymeMode;

    private String highlight = "";

    /**
     * Takes the request values from the config.
     */
    protected void init() {
        num = length;
        rhymeType = rhymeMode;
        normalizeKeyword();
    }

    @Override
    public void make() throws IOException {
        init();
        load();
    }

    public abstract void load() throws IOException;

    /**
     * Called when a load has put its poems in line; nothing more to do here.
     */
    protected void onLoaded() {
    }

    @Override
    public boolean hasResult() {
        return hasMore();
    }

    @Override
    public String getPoetry() {
        highlight = nextPoemHtml();
        return currentPoemText();
    }

    @Override
    public String getHighlight() {
        return highlight;
    }

    @Override
    public void setResult(String html) {
        handleResult(html);
    }

    public abstract void handleResult(String result);

    public abstract boolean hasMore();

    /**
     * Takes the next poem of the batch, as HTML.
     */
    public abstract String nextPoemHtml();

    /**
     * The text of the poem nextPoemHtml took last.
     */
    public abstract String currentPoemText();

    /**
     * Gives the keyword a value the maker can use.
     */
    public abstract void normalizeKeyword();
}
