/*
 * Click listener that runs the given screen's editSignature, its signature input dialog.
 */
package com.bravalix.activity;

import com.bravalix.ActionClickListener;

final class SignatureClickListener extends ActionClickListener {

    SignatureClickListener(MyInfomationActivity activity) {
        super(activity::editSignature);
    }
}
