/*
 * Stateless singleton text function that replaces every run of ASCII letters, digits or
 * underscores in a String with "完成设置". For example, "Save it" becomes "完成设置 完成设置".
 */
package com.bravalix.background;

final class WordReplaceFunction implements com.zalvatia.b.f.AfViewQuery.TextFunction {
    private static final WordReplaceFunction INSTANCE = new WordReplaceFunction();

    private WordReplaceFunction() {
    }

    public static com.zalvatia.b.f.AfViewQuery.TextFunction getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return ((String) object).replaceAll("\\w+", "完成设置");
    }
}
