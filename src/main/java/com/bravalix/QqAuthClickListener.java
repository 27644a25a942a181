/*
 * Reports QQ sign-in as unavailable through onAuthent.
 */
package com.bravalix;

final class QqAuthClickListener extends ActionClickListener {

    QqAuthClickListener(LoginActivityBase activity) {
        super(() -> activity.onAuthent("QQ"));
    }
}
