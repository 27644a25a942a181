// Stand-in for IOverScrollDecoratorAdapter (me.everything:overscroll-decor-android, not served).
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {

    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
