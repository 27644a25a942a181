/*
 * Clears the password confirmation field of the registration form on a click.
 */
package com.bravalix;

import com.bravalix.kernel.R;

final class ResetConfirmListener extends ActionClickListener {

    ResetConfirmListener(RegistBaseActivity activity) {
        super(() -> activity.clear(R.id.regist_confirm));
    }
}
