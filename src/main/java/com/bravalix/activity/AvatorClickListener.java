/*
 * Click listener that runs the given screen's editAvator, its avatar address input dialog.
 */
package com.bravalix.activity;

import com.bravalix.ActionClickListener;

final class AvatorClickListener extends ActionClickListener {

    AvatorClickListener(MyInfomationActivity activity) {
        super(activity::editAvator);
    }
}
