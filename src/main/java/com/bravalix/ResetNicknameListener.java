/*
 * Clears the nickname field of the registration form on a click.
 */
package com.bravalix;

import com.bravalix.kernel.R;

final class ResetNicknameListener extends ActionClickListener {

    ResetNicknameListener(RegistBaseActivity activity) {
        super(() -> activity.clear(R.id.regist_nickname));
    }
}
