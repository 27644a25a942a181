/*
 * Click listener that runs the given screen's editGender, a two-choice gender dialog.
 */
package com.bravalix.activity;

import com.bravalix.ActionClickListener;

final class GenderClickListener extends ActionClickListener {

    GenderClickListener(MyInfomationActivity activity) {
        super(activity::editGender);
    }
}
