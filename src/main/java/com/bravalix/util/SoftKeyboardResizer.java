package com.bravalix.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the page above the soft keyboard where the window does not resize for it (a full-screen or
 * translucent status bar page): the content is cut to the height left visible.
 */
public class SoftKeyboardResizer {

    public static void attach(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int usableHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                child.getWindowVisibleDisplayFrame(visible);
                int height = visible.bottom;
                if (height != usableHeight) {
                    int full = child.getRootView().getHeight();
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    // the keyboard is taken as shown when it covers more than a quarter
                    params.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                    child.requestLayout();
                    usableHeight = height;
                }
            }
        });
    }
}
