// Stand-in for IOverScrollUpdateListener (me.everything:overscroll-decor-android, not served).
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {

    /** offset: how far the view is pulled past its end, positive at the top. */
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
