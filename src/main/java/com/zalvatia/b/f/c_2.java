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
 * A query over views of a Viewer, chained: a(id…) selects views (from the Viewer's root; an
 * empty a(View…) selects the root), the others act on every selected view and return the query,
 * or read the first selected view.
 */
public interface c_2<T extends c_2> extends ViewQuery<T> {

    /**
     * A pager's page change.
     */
    interface b_2 {
        void a(int position);
    }

    /**
     * Turns a text into another.
     */
    interface c_3 {
        Object a(Object value);
    }

    /**
     * Called with each selected view.
     */
    interface d_2 {
        void a(Object view);
    }

    // select

    T a(int id);

    T a(int id, int... more);

    T a(View... views);

    T a(Class<? extends View> type);

    /**
     * The parents of the selected views.
     */
    T b();

    /**
     * The children of the selected views.
     */
    T c();

    /**
     * The selected views and all views below them.
     */
    T c_();

    /**
     * All views below the selected views.
     */
    T d();

    /**
     * The first selected view only.
     */
    T r();

    // read

    <V extends View> V a();

    /**
     * The selected view at index[0] (the first one for an empty array).
     */
    <V extends View> V a(int[] index);

    View[] f();

    String n();

    ViewGroup.LayoutParams h();

    /**
     * Width and height (measured if not laid out yet).
     */
    Point m();

    /**
     * A pager's current item.
     */
    int q();

    /**
     * Visible.
     */
    boolean l();

    /**
     * Checked.
     */
    boolean o();

    // text

    T a_(String text);

    T a_(String text, String ifEmpty);

    T a(String format, Object... args);

    /**
     * HTML text, formatted with the args if any.
     */
    T b(String html, Object... args);

    /**
     * The typeface in the font file at that path (none: the default one).
     */
    T b(String fontPath);

    /**
     * The date as people say it ("3小时前").
     */
    T a(Date date);

    T a(c_3 function);

    T g(int stringRes);

    /**
     * Text size in sp.
     */
    T f(float sp);

    T h(int color);

    T i(int colorRes);

    T a(Typeface typeface);

    T a(float radius, float dx, float dy, int color);

    // visibility and state

    T i();

    T j();

    T k();

    T j(int visibility);

    /**
     * Visible if true, else gone.
     */
    T d(boolean visible);

    /**
     * Gone if true, else visible.
     */
    T c(boolean gone);

    /**
     * Invisible if true, else visible.
     */
    T e(boolean invisible);

    T a(boolean enabled);

    T f(boolean checked);

    // geometry

    /**
     * Height in pixels (or MATCH_PARENT / WRAP_CONTENT).
     */
    T a(float height);

    T c(int height);

    /**
     * Elevation in pixels.
     */
    T c(float elevation);

    /**
     * The same padding on every side.
     */
    T d(int padding);

    T a(int left, int top, int right, int bottom);

    T d(float translationY);

    /**
     * Offset: translationY in pixels.
     */
    T e(int offset);

    T e(float alpha);

    T a(ViewGroup.LayoutParams params);

    // images and backgrounds

    T l(int imageRes);

    T a(Bitmap bitmap);

    /**
     * Background drawable.
     */
    T a(Drawable background);

    /**
     * Image drawable.
     */
    T b(Drawable image);

    /**
     * Background resource.
     */
    T k(int backgroundRes);

    T b(int backgroundColor);

    /**
     * Image from a url.
     */
    c_2 d(String url);

    /**
     * Image from a file path or a url.
     */
    T c(String pathOrUrl);

    // listeners

    T a(View.OnClickListener listener);

    T a(View.OnLongClickListener listener);

    T a(d_2 each);

    T a(b_2 pageListener);

    // animation

    /**
     * Starts the animation.
     */
    T a(Animation animation);

    /**
     * Sets the animation, to run when the view is next drawn.
     */
    T b(Animation animation);

    // containers

    T a(ListAdapter adapter);

    T a(com.zalvatia.b.a.c_2 adapter);

    T a(PagerAdapter adapter);

    T a(int item, boolean smooth);

    T a(View child, int width, int height);

    T b(View child);
}
