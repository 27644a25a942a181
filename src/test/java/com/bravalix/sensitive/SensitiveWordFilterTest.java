/*
 * Each test loads the dictionary afresh from the assets file, by a path relative to the working
 * directory, then checks which words are found and how they are masked. Text with no dictionary
 * word must yield an empty set.
 */
package com.bravalix.sensitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class SensitiveWordFilterTest {

    private SensitiveWordFilter filter;

    @Before
    public void loadDictionary() throws Exception {
        filter = new SensitiveWordFilter();
        filter.loadWords(new FileInputStream("src/main/assets/sms.dic"));
    }

    @Test
    public void findsAndMasksDictionaryWordsOnly() {
        assertEquals(Collections.singleton("赌博"), filter.findWords("春风十里不如赌博一场"));
        // Each character of a found word becomes one mask character, so the two-character word
        // turns into two asterisks.
        assertEquals("春风十里不如**一场", filter.maskWords("春风十里不如赌博一场", '*'));
        assertTrue(filter.findWords("床前明月光，疑是地上霜。").isEmpty());
    }

    /** The tables hold every char, the last one too. */
    @Test
    public void matchesWordsEndingInTheLastChar() {
        filter.addWord("春\uFFFF");
        assertEquals(Collections.singleton("春\uFFFF"), filter.findWords("一春\uFFFF"));
        assertEquals("一**", filter.maskWords("一春\uFFFF", '*'));
    }
}
