package com.zalvatia.layoutbind;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zalvatia.widget.menu.OnMenuItemListener;

/**
 * The title bar of an older page, put above the page's view: a back button (the back key unless
 * another listener is set), the title and the menu items, shown while the function is 1.
 */
public class PageBar extends LinearLayout {

    private final TextView back;
    private final TextView title;
    protected final LinearLayout items;
    private final Menu menu;
    private OnMenuItemListener listener;

    public PageBar(Activity activity) {
        this(activity, false);
    }

    /**
     * A bar above the page's view, or below it (without the back button).
     */
    protected PageBar(final Activity activity, boolean bottom) {
        super(activity);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(new ColorDrawable(0xFF3F51B5));
        back = text("返回");
        back.setId(View.generateViewId());
        back.setOnClickListener(view -> activity.onBackPressed());
        back.setVisibility(bottom ? GONE : VISIBLE);
        addView(back);
        title = text(null);
        addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        items = new LinearLayout(activity);
        addView(items);
        setFunction(bottom ? 1 : 0);
        menu = new PopupMenu(activity, this).getMenu();
        column(activity).addView(this, bottom ? -1 : 0);
    }

    private TextView text(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /**
     * The vertical layout that holds the page's view and its bars (made around the view the first time).
     */
    static LinearLayout column(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View page = content.getChildAt(content.getChildCount() - 1);
        if (page instanceof LinearLayout && "column".equals(page.getTag())) {
            return (LinearLayout) page;
        }
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        column.setTag("column");
        content.removeView(page);
        column.addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(column, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return column;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int text) {
        title.setText(text);
    }

    public void addMenuItem(String text, int id) {
        final MenuItem item = menu.add(0, id, 0, text);
        TextView button = text(text);
        button.setOnClickListener(view -> {
            if (listener != null) {
                listener.onMenuItemClick(item);
            }
        });
        items.addView(button);
    }

    /**
     * 1 shows the menu items, 0 hides them.
     */
    public void setFunction(int function) {
        items.setVisibility(function == 0 ? GONE : VISIBLE);
    }

    public void setMenuItemListener(OnMenuItemListener listener) {
        this.listener = listener;
    }

    /**
     * The background's alpha, 0 to 255.
     */
    public void setBackgroundAlpha(int alpha) {
        getBackground().setAlpha(alpha);
    }

    public int getBtGoBackId() {
        return back.getId();
    }

    public void setOnGoBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
