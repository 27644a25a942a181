/*
 * Runs the registration form's onSubmit on a click.
 */
package com.bravalix;

final class RegistSubmitListener extends ActionClickListener {

    RegistSubmitListener(RegistBaseActivity activity) {
        super(activity::onSubmit);
    }
}
