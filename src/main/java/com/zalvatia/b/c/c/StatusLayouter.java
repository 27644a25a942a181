package com.zalvatia.b.c.c;

/**
 * Shows a page's status views (empty, progress, error) in place of its content.
 */
public interface StatusLayouter {
}
