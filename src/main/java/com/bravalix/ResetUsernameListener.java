/*
 * Clears the user name field of the registration form on a click.
 */
package com.bravalix;

import com.bravalix.kernel.R;

final class ResetUsernameListener extends ActionClickListener {

    ResetUsernameListener(RegistBaseActivity activity) {
        super(() -> activity.clear(R.id.regist_username));
    }
}
