// Stand-in for IOverScrollDecor (me.everything:overscroll-decor-android, not served).
package me.everything.android.ui.overscroll;

public interface IOverScrollDecor {
}
