/*
 * Click listener that runs the given screen's editNickname, its nickname input dialog.
 */
package com.bravalix.activity;

import com.bravalix.ActionClickListener;

final class NicknameClickListener extends ActionClickListener {

    NicknameClickListener(MyInfomationActivity activity) {
        super(activity::editNickname);
    }
}
