/*
 * A view module that builds its own root, a hidden horizontal row added at the bottom of the host
 * page's view. Each addButton call creates a menu item and an equally wide text button with the
 * same id, and a click hands that item to the listener. Each adapter data change shows or hides
 * the bar according to the adapter's select mode.
 */
package com.zalvatia.i;

import android.database.DataSetObserver;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvatia.b.f.AfViewer;
import com.zalvatia.widget.adapter.ListItemAdapter;

/**
 * The bar at the bottom of a list page that shows while its adapter is in select mode, with one
 * button per menu item; a click goes to the menu item listener.
 */
public class SelectModeBar extends ViewModule {

    private LinearLayout bar;
    private Menu menu;
    private PopupMenu.OnMenuItemClickListener listener;
    private ListItemAdapter<?> adapter;

    /**
     * The host view must be a ViewGroup, and the layout params are chosen to match its class so
     * that the bar sits at the bottom.
     */
    @Override
    protected View findRoot(AfViewer host) {
        ViewGroup page = (ViewGroup) host.getView();
        bar = new LinearLayout(host.getContext());
        bar.setVisibility(View.GONE);
        // The PopupMenu only supplies a Menu that creates MenuItem objects; this class never shows
        // it.
        menu = new PopupMenu(host.getContext(), bar).getMenu();
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        if (page instanceof CoordinatorLayout) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(match, wrap);
            params.gravity = Gravity.BOTTOM;
            page.addView(bar, params);
        } else if (page instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(match, wrap);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            page.addView(bar, params);
        } else if (page instanceof FrameLayout) {
            page.addView(bar, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
        } else {
            // Other parents get plain params; in a vertical LinearLayout, for example, the bar
            // goes after the existing children.
            page.addView(bar, match, wrap);
        }
        return bar;
    }

    /**
     * The adapter whose select mode shows the bar.
     */
    public void setAdapter(ListItemAdapter<?> adapter) {
        this.adapter = adapter;
        // Visibility changes only when the adapter notifies its observers, so it must notify on
        // entering or leaving select mode; findRoot must have created the bar by then.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bar.setVisibility(SelectModeBar.this.adapter.isSelectMode() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Adds a button.
     */
    public void addButton(int id, int iconRes, String title) {
        final MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, title).setIcon(iconRes);
        TextView button = new TextView(bar.getContext());
        button.setId(id);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMenuItemClick(item);
            }
        });
        // A width of 0 with weight 1 splits the row evenly: with three buttons, each takes a
        // third.
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The listener is read at click time, so it may be set before or after the buttons are added.
     */
    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}
