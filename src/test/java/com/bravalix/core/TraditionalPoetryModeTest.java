/*
 * Checks TraditionalPoetryMode through its ConfigSettings fields, which are set directly and then
 * passed through validate() before make(). The first test tries every pairing of line length 5 or
 * 7 with hide positions 1 to 4. It checks the line count, the line length, the closing
 * punctuation, where each keyword character sits, and its red mark in the HTML. The second test
 * covers a keyword longer than a line and a keyword that validate() refuses.
 */
package com.bravalix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The local poem maker, set up as the config panel does it: a line a keyword character, of the
 * chosen length, with the character at the hide position, marked in the HTML.
 */
public class TraditionalPoetryModeTest {

    @Test
    public void composesAcrosticForEveryLengthAndHidePosition() throws Exception {
        String keyword = "春江花月";
        for (int length : new int[]{5, 7}) {
            for (int place = 1; place <= 4; place++) {
                ConfigSettings poetry = new TraditionalPoetryMode();
                poetry.title = keyword;
                poetry.hidePosition = place;
                poetry.poetryType = length;
                poetry.validate();
                poetry.make();
                assertTrue(poetry.hasResult());
                String[] lines = poetry.getPoetry().split("\n");
                String html = poetry.getHighlight();
                // Once getPoetry() and getHighlight() have been called, hasResult() reports false,
                // so the result can be read only once.
                assertFalse(poetry.hasResult());
                assertEquals(keyword.length(), lines.length);
                for (int i = 0; i < lines.length; i++) {
                    int column = place == 1 ? 0 : place == 2 ? length - 1 : place == 3 ? i : length - 1 - i;
                    // Each line is the chosen number of characters plus one mark: a comma on even
                    // lines and a full stop on odd lines.
                    assertEquals(length + 1, lines[i].length());
                    assertEquals(i % 2 == 0 ? '，' : '。', lines[i].charAt(length));
                    assertEquals(keyword.charAt(i), lines[i].charAt(column));
                    assertTrue(html.contains("<font color=\"red\">" + keyword.charAt(i) + "</font>"));
                }
            }
        }
    }

    @Test
    public void diagonalKeywordIsCutToLineLengthAndNonChineseIsRefused() throws Exception {
        ConfigSettings poetry = new TraditionalPoetryMode();
        // Eight keyword characters on the diagonal at length 5 are expected to give five lines,
        // since validate() cuts the keyword to the line length.
        poetry.title = "一二三四五六七八";
        poetry.hidePosition = 3;
        poetry.poetryType = 5;
        poetry.validate();
        poetry.make();
        assertEquals(5, poetry.getPoetry().split("\n").length);

        poetry.title = "abc";
        try {
            poetry.validate();
            fail();
        } catch (com.zalvatia.e.UserMessageException expected) {
            // A refused validate() leaves keyword at the last accepted, already cut value.
            assertEquals("一二三四五", poetry.keyword);
        }
    }
}
