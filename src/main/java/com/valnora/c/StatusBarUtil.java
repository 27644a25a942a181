package com.valnora.c;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: making a page's window draw under it, its height, and moving views below it.
 */
public class StatusBarUtil {

    /**
     * Adds the status bar's height to the view's top margin, if its window draws under the status
     * bar.
     */
    public static void addTopMargin(Context context, View view) {
        if (view != null && isDrawnUnder(context)) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin += getHeight(context);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Adds the status bar's height to the view's top padding, if its window draws under the status
     * bar.
     */
    public static void addTopPadding(Context context, View view) {
        if (view != null && isDrawnUnder(context)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Makes the activity's window draw its content under a translucent status bar (from Android
     * 4.4 on).
     */
    public static void translucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Keeps the views around the activity's content from padding it below the status bar (the
     * support library's decor does so), so that the content starts at the top of the screen.
     */
    public static void fitContent(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        for (ViewParent parent = content == null ? null : content.getParent();
             parent instanceof View && parent != activity.getWindow().getDecorView(); parent = parent.getParent()) {
            ((View) parent).setFitsSystemWindows(false);
        }
    }

    /**
     * Whether the window of the context's activity draws under the status bar.
     */
    public static boolean isDrawnUnder(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Window window = ((Activity) context).getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }
}
