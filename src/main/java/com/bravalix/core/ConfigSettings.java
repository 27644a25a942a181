package com.bravalix.core;

import java.io.IOException;

/**
 * What the poem maker composes from, and what it composed. The config panel (ConfigPage) edits
 * title, hidePosition, poetryType and rhymeMode; validate() checks them and takes them over as
 * keyword, type and length, which a composition reads.
 */
public abstract class ConfigSettings {

    /**
     * Where the keyword's characters stand: hidePosition 1 is the first character of each line, 2
     * the last, 3 a diagonal from the first column rightwards (line n at column n), 4 a diagonal
     * from the last column leftwards.
     */
    public CharSequence[] placeItems = {"藏头", "藏尾", "递增", "递减"};
    public CharSequence[] typeItems = {"五言", "七言"};
    /**
     * rhymeMode, as the help page explains the three: 1 each pair of lines rhymes; 2 the even lines
     * rhyme; 3 every line rhymes. A poem hidden at the tail doesn't rhyme.
     */
    public CharSequence[] rhymeItems = {"双句一押", "双句押韵", "一三四押"};

    public String title = "为你写诗";
    /**
     * 1-based index in placeItems.
     */
    public int hidePosition = 1;
    /**
     * Characters a line: 5 or 7.
     */
    public int poetryType = 7;
    /**
     * 1-based index in rhymeItems.
     */
    public int rhymeMode = 1;

    public String keyword = title;
    public int type = hidePosition;
    public int length = poetryType;

    public String getPlaceText() {
        return placeItems[hidePosition - 1].toString();
    }

    public String getTypeText() {
        return (poetryType == 5 ? typeItems[0] : typeItems[1]).toString();
    }

    public String getRhymeText() {
        return rhymeItems[rhymeMode - 1].toString();
    }

    /**
     * The keyword must be Chinese characters only.
     */
    public void validate() {
        if (title == null || !title.matches("[\\u4E00-\\u9FA5]+")) {
            throw new com.zalvatia.e.UserMessageException("请输入中文喔~");
        }
        keyword = title;
        type = hidePosition;
        length = poetryType;
    }

    /**
     * Composes poems for the keyword; they are then taken one by one with getPoetry.
     */
    public abstract void make() throws IOException;

    /**
     * Whether a composed poem is waiting.
     */
    public abstract boolean hasResult();

    /**
     * Takes the next poem and returns its text, a line each; getHighlight then gives the same poem
     * as HTML with the keyword's characters in red.
     */
    public abstract String getPoetry();

    public abstract String getHighlight();

    public String getKeyword() {
        return keyword;
    }

    /**
     * Puts a poem given as HTML (its lines in a div) first in line.
     */
    public abstract void setResult(String html);

    /**
     * Whether an ad goes with the given count of next-clicks.
     */
    public abstract boolean shouldShowAd(int count);
}
