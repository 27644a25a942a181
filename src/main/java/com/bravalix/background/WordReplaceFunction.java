package com.bravalix.background;

/**
 * Replaces each run of word characters with 完成设置. For example, "Save" becomes 完成设置.
 */
final class WordReplaceFunction implements com.zalvatia.b.f.c_2.c_3 {
    private static final WordReplaceFunction INSTANCE = new WordReplaceFunction();

    private WordReplaceFunction() {
    }

    public static com.zalvatia.b.f.c_2.c_3 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return ((String) object).replaceAll("\\w+", "完成设置");
    }
}
