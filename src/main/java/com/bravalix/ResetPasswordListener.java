/*
 * Clears the password field of the registration form on a click.
 */
package com.bravalix;

import com.bravalix.kernel.R;

final class ResetPasswordListener extends ActionClickListener {

    ResetPasswordListener(RegistBaseActivity activity) {
        super(() -> activity.clear(R.id.regist_password));
    }
}
