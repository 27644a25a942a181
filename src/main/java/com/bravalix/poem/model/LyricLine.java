/*
 * One lyric line with its rhyme code and melody; -1 marks either as unset.
 */
package com.bravalix.poem.model;

/**
 * 歌词
 */

public class LyricLine
{
    public String Content = "";
    public int Melody = -1;
    public int RhymeCode = -1;

    public LyricLine()
    {
    }

    public LyricLine(String content, int rhymeCode, int melody)
    {
        Content = content;
        RhymeCode = rhymeCode;
        Melody = melody;
    }
}
