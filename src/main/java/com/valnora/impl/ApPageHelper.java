package com.valnora.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnora.annotation.statusbar.StatusBarMargin;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.valnora.binding.ApHost;
import com.valnora.widget.StatusLayout;
import com.zalvatia.activity.AfFragmentActivity;
import com.zalvatia.application.AfApp;
import com.zalvatia.impl.binding.ViewBindings;

/**
 * Does for a page (activity or fragment) what its status-bar annotations ask: a page with any of
 * them draws under a transparent status bar (for an activity that hosts a fragment page, the
 * fragment's class counts), and its @StatusBarPadding / @StatusBarPaddingType / @StatusBarMargin
 * view is moved below the status bar once the views are made. Also puts the refresh and status
 * layouts of list and status pages around their content.
 */
public class ApPageHelper {

    private final ApHost host;
    private boolean applied;

    public ApPageHelper(ApHost host) {
        this.host = host;
    }

    /**
     * The theme needs nothing from the helper.
     */
    public void setTheme(@StyleRes int resid) {
    }

    /**
     * Before the page is made: its window draws under the status bar if the page asks for it.
     */
    public void onCreate() {
        if (host instanceof Activity && hasStatusBarAnnotation(pageClass((Activity) host))) {
            com.valnora.c.StatusBarUtil.translucent((Activity) host);
        }
    }

    private static Class<?> pageClass(Activity activity) {
        String fragment = activity.getIntent().getStringExtra(AfFragmentActivity.EXTRA_FRAGMENT);
        if (activity instanceof AfFragmentActivity && fragment != null) {
            try {
                return Class.forName(fragment);
            } catch (ClassNotFoundException e) {
                return activity.getClass();
            }
        }
        return activity.getClass();
    }

    private static boolean hasStatusBarAnnotation(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            if (c.isAnnotationPresent(StatusBarTranslucent.class) || c.isAnnotationPresent(StatusBarPadding.class)
                    || c.isAnnotationPresent(StatusBarPaddingType.class) || c.isAnnotationPresent(StatusBarMargin.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The views are made: the annotated view is moved below the status bar (once).
     */
    public void onViewCreated() {
        if (applied || host.getView() == null) {
            return;
        }
        applied = true;
        if (host instanceof Activity && com.valnora.c.StatusBarUtil.isDrawnUnder((Activity) host)) {
            com.valnora.c.StatusBarUtil.fitContent((Activity) host);
        }
        StatusBarPadding padding = host.getClass().getAnnotation(StatusBarPadding.class);
        if (padding != null) {
            com.valnora.c.StatusBarUtil.addTopPadding(host.getContext(), host.findViewById(padding.value()));
        }
        StatusBarPaddingType type = host.getClass().getAnnotation(StatusBarPaddingType.class);
        if (type != null) {
            com.valnora.c.StatusBarUtil.addTopPadding(host.getContext(), ViewBindings.findByType(host.getView(), type.value()));
        }
        StatusBarMargin margin = host.getClass().getAnnotation(StatusBarMargin.class);
        if (margin != null) {
            com.valnora.c.StatusBarUtil.addTopMargin(host.getContext(), host.findViewById(margin.value()));
        }
    }

    /**
     * After the activity is made: what onViewCreated does, if a page skipped it.
     */
    public void onPostCreate(Bundle savedInstanceState) {
        onViewCreated();
    }

    public void onDestroy() {
        applied = false;
    }

    /**
     * The helper holds no views of its own.
     */
    public View findViewById(int id) {
        return null;
    }

    /**
     * Nothing vetoes finishing.
     */
    public boolean interceptFinish() {
        return false;
    }

    // the layouts of list and status pages

    /**
     * Puts the page's view in a frame, so that its content can be wrapped like any other view.
     */
    public static View frame(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        frame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return frame;
    }

    /**
     * Puts the wrapper where the view stood (with its layout parameters) and takes the view out;
     * false if the view has no parent.
     */
    public static boolean replace(View view, ViewGroup wrapper) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        parent.removeViewAt(index);
        parent.addView(wrapper, index, view.getLayoutParams());
        return true;
    }

    /**
     * The application's refresh layout around the view, refreshing through the listener; a
     * refresh that the listener refuses ends at once.
     */
    public static com.zalvatia.b.c.c.RefreshLayouter refreshLayout(View view, final com.zalvatia.b.c.c.RefreshListener listener) {
        final com.zalvatia.b.c.c.RefreshLayouter layouter = AfApp.get().createRefreshLayout(view.getContext());
        if (replace(view, layouter.getLayout())) {
            layouter.setContent(view);
            layouter.setRefreshListener(() -> {
                boolean refreshing = listener.refresh();
                if (!refreshing) {
                    layouter.finishRefresh();
                }
                return refreshing;
            });
        }
        return layouter;
    }

    /**
     * Status views around the view; with cover, they hide it while they show.
     */
    public static StatusLayout statusLayout(View view, boolean cover) {
        StatusLayout layout = new StatusLayout(view.getContext(), cover);
        if (replace(view, layout)) {
            layout.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }
}
