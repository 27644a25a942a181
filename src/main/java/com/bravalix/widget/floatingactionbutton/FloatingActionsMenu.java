/*
 * Builds a vertical, right-aligned column whose last child is the main button created in the
 * constructor. addButton wraps each action button in a horizontal row with an optional title label
 * and inserts that row just above the main button. Clicking the main button toggles between
 * expanded and collapsed. setExpanded shows or hides every child except the main button. New rows
 * take the current state, so a button added while collapsed stays hidden until expand.
 */
package com.bravalix.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A column of action buttons, each with its title on the left, above a main button that expands
 * and collapses them. Collapsed, only the main button shows.
 */
public class FloatingActionsMenu extends LinearLayout {

    private final FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.RIGHT);
        mainButton = new FloatingActionButton(context);
        mainButton.setId(com.bravalix.kernel.R.id.fab_expand_menu_button);
        mainButton.setIcon(android.R.drawable.ic_input_add);
        mainButton.setContentDescription("菜单");
        mainButton.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
        addView(mainButton);
    }

    /**
     * Adds the button (and its title) above the main button.
     */
    public void addButton(FloatingActionButton button) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        // An 8dp gap in pixels, for example 16 at density 2.0. It pads the row's right and bottom
        // edges and the label's sides, with half the gap above and below the label.
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);
        row.setPadding(0, 0, gap, gap);
        if (button.getTitle() != null) {
            TextView label = new TextView(getContext());
            label.setText(button.getTitle());
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xCC000000);
            label.setPadding(gap, gap / 2, gap, gap / 2);
            row.addView(label);
            // The params are read only after addView, when the row has given the label
            // LinearLayout params; before that they would be null.
            LayoutParams params = (LayoutParams) label.getLayoutParams();
            params.rightMargin = gap;
        }
        // A button without a content description takes its title, which may itself be null.
        if (button.getContentDescription() == null) {
            button.setContentDescription(button.getTitle());
        }
        row.addView(button);
        row.setVisibility(expanded ? VISIBLE : GONE);
        // Index getChildCount() - 1 puts the row before the main button, which stays last. For
        // example, with two rows plus the main button, the new row goes in at index 2.
        addView(row, getChildCount() - 1);
    }

    /**
     * Collapses the menu.
     */
    public void collapse() {
        setExpanded(false);
    }

    /**
     * Expands the menu.
     */
    public void expand() {
        setExpanded(true);
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
