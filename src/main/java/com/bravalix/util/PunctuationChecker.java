package com.bravalix.util;

/**
 * Punctuation in poem texts, Chinese or Western.
 */
public class PunctuationChecker {

    /**
     * Whether the text holds a punctuation mark.
     */
    public static boolean checkChars(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (isMark(text.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the character ends a clause: a punctuation mark, or a line break or space.
     */
    public static boolean isPunctuationChar(char c) {
        return isMark(c) || Character.isWhitespace(c);
    }

    private static boolean isMark(char c) {
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }
}
