/*
 * Task whose text the check reads and then replaces with its masked copy.
 */
package com.bravalix.sensitive;

public interface SensitiveCheckView extends com.zalvatia.b.e.Task {

    String getText();

    void setText(String text);
}
