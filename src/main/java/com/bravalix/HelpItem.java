package com.bravalix;

/**
 * A help entry: its title and text.
 */
class HelpItem {

    final String title;
    final String content;

    HelpItem(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
