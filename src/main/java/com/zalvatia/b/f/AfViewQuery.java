package com.zalvatia.b.f;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;

import com.zalvatia.api.view.ViewQuery;

import java.util.Date;

/**
 * A query over views of a Viewer, chained: id(…) selects views (from the Viewer's root; an
 * empty views(…) selects the root), the others act on every selected view and return the query,
 * or read the first selected view.
 */
public interface AfViewQuery<T extends AfViewQuery> extends ViewQuery<T> {

    /**
     * A pager's page change.
     */
    interface PageListener {
        void onPageSelected(int position);
    }

    /**
     * Turns a text into another.
     */
    interface TextFunction {
        Object apply(Object value);
    }

    /**
     * Called with each selected view.
     */
    interface ViewCallback {
        void onView(Object view);
    }

    // select

    T id(int id);

    T id(int id, int... more);

    T views(View... views);

    T ofType(Class<? extends View> type);

    /**
     * The parents of the selected views.
     */
    T parent();

    /**
     * The children of the selected views.
     */
    T children();

    /**
     * The selected views and all views below them.
     */
    T withDescendants();

    /**
     * All views below the selected views.
     */
    T descendants();

    /**
     * The first selected view only.
     */
    T first();

    // read

    <V extends View> V getView();

    /**
     * The selected view at index[0] (the first one for an empty array).
     */
    <V extends View> V getView(int[] index);

    View[] getViews();

    String getText();

    ViewGroup.LayoutParams getLayoutParams();

    /**
     * Width and height (measured if not laid out yet).
     */
    Point getSize();

    /**
     * A pager's current item.
     */
    int getCurrentItem();

    /**
     * Visible.
     */
    boolean isVisible();

    /**
     * Checked.
     */
    boolean isChecked();

    // text

    T text(String text);

    T text(String text, String ifEmpty);

    T format(String format, Object... args);

    /**
     * HTML text, formatted with the args if any.
     */
    T html(String html, Object... args);

    /**
     * The typeface in the font file at that path (none: the default one).
     */
    T typeface(String fontPath);

    /**
     * The date as people say it ("3小时前").
     */
    T date(Date date);

    T mapText(TextFunction function);

    T text(int stringRes);

    /**
     * Text size in sp.
     */
    T textSize(float sp);

    T textColor(int color);

    T textColorRes(int colorRes);

    T typeface(Typeface typeface);

    T shadow(float radius, float dx, float dy, int color);

    // visibility and state

    T gone();

    T invisible();

    T visible();

    T visibility(int visibility);

    /**
     * Gone if true, else visible.
     */
    T gone(boolean gone);

    /**
     * Invisible if true, else visible.
     */
    T invisible(boolean invisible);

    T enabled(boolean enabled);

    T checked(boolean checked);

    // geometry

    /**
     * Height in pixels (or MATCH_PARENT / WRAP_CONTENT).
     */
    T height(float height);

    T height(int height);

    /**
     * Elevation in pixels.
     */
    T elevation(float elevation);

    /**
     * The same padding on every side.
     */
    T padding(int padding);

    T padding(int left, int top, int right, int bottom);

    T translationY(float translationY);

    /**
     * Offset: translationY in pixels.
     */
    T translationY(int offset);

    T alpha(float alpha);

    T layoutParams(ViewGroup.LayoutParams params);

    // images and backgrounds

    T image(int imageRes);

    T image(Bitmap bitmap);

    /**
     * Background drawable.
     */
    T background(Drawable background);

    /**
     * Image drawable.
     */
    T image(Drawable image);

    /**
     * Background resource.
     */
    T background(int backgroundRes);

    /**
     * Image from a url.
     */
    AfViewQuery imageUrl(String url);

    /**
     * Image from a file path or a url.
     */
    T image(String pathOrUrl);

    // listeners

    T click(View.OnClickListener listener);

    T longClick(View.OnLongClickListener listener);

    T each(ViewCallback each);

    T pageSelected(PageListener pageListener);

    // animation

    /**
     * Starts the animation.
     */
    T startAnimation(Animation animation);

    /**
     * Sets the animation, to run when the view is next drawn.
     */
    T animation(Animation animation);

    // containers

    T adapter(ListAdapter adapter);

    T adapter(com.zalvatia.b.a.ItemsAdapter adapter);

    T adapter(PagerAdapter adapter);

    T currentItem(int item, boolean smooth);

    T addView(View child, int width, int height);

    T addView(View child);
}
