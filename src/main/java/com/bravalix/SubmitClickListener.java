/*
 * Runs the log-in screen's onSubmit on a click.
 */
package com.bravalix;

final class SubmitClickListener extends ActionClickListener {

    SubmitClickListener(LoginActivityBase activity) {
        super(activity::onSubmit);
    }
}
