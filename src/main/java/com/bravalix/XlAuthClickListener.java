/*
 * Reports Weibo sign-in as unavailable through onAuthent.
 */
package com.bravalix;

final class XlAuthClickListener extends ActionClickListener {

    XlAuthClickListener(LoginActivityBase activity) {
        super(() -> activity.onAuthent("微博"));
    }
}
