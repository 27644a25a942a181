/*
 * Click listener that starts MyLeaveWordActivity_ from the given screen when clicked.
 */
package com.bravalix.activity;

import com.bravalix.ActionClickListener;

final class LeaveWordClickListener extends ActionClickListener {

    LeaveWordClickListener(MyInfomationActivity activity) {
        super(() -> MyLeaveWordActivity_.intent(activity).start());
    }
}
