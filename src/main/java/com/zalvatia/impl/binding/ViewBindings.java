/*
 * Holds a selection of views inside a Viewer and offers chained calls on it; the selection starts
 * as the viewer's root view. Selecting calls replace the list through select, which drops nulls.
 * Changing calls run one action per selected view through apply, where a view of the wrong class
 * for the action is passed over. Reading calls look only at the first selected view through get,
 * and fall back to null or a default when nothing is selected. The static helpers at the end each
 * change one property of one view and take that view as their last parameter.
 */
package com.zalvatia.impl.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvatia.api.view.ViewQuery;
import com.zalvatia.api.view.Viewer;
import com.zalvatia.b.f.AfViewQuery;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * The view query: a selection of views in a Viewer (at first its root view) that each call
 * changes or reads. Changes go view by view through the Actions of this package; a view of the
 * wrong class for a change is skipped.
 */
public class ViewBindings implements AfViewQuery<ViewBindings> {

    /**
     * The source of id lookups, the root view and the context; fixed for the life of the query.
     */
    protected final Viewer viewer;
    /**
     * The current selection. select assigns a fresh list rather than editing this one, and the
     * list never holds null.
     */
    protected List<View> views = new ArrayList<>();

    public ViewBindings(Viewer viewer) {
        this.viewer = viewer;
        // Starts with the root selected, so a change made before any select call applies to the
        // root view.
        select(viewer.getView());
    }

    public ViewBindings(View view) {
        this(new ViewSource(view));
    }

    protected Context context() {
        return viewer.getContext();
    }

    /**
     * Nulls are dropped, so an id that is not found leaves the selection shorter or empty, and
     * later changes then do nothing. A new list is built each time, so a caller still holding the
     * previous list, as withDescendants does, keeps it unchanged.
     */
    protected ViewBindings select(View... selection) {
        views = new ArrayList<>();
        for (View view : selection) {
            if (view != null) {
                views.add(view);
            }
        }
        return this;
    }

    /**
     * Each view gets the action separately, and a ClassCastException from one view is caught so
     * the rest still run. For example, textColor on a TextView and an ImageView colors the
     * TextView and leaves the ImageView alone.
     */
    protected ViewBindings apply(ViewQuery.Action action) {
        for (View view : views) {
            try {
                action.apply(view);
            } catch (ClassCastException e) {
                // not a view of the class this change applies to
            }
        }
        return this;
    }

    /**
     * Reads the first view only. Unlike apply, a wrong-class view is not caught here, so the
     * ClassCastException reaches the caller.
     */
    protected Object get(ViewQuery.Getter getter) {
        return views.isEmpty() ? null : getter.get(views.get(0));
    }

    /**
     * The first view (breadth-first from the root, the root included) of that class, or null.
     */
    public static View findByType(View root, Class<?> type) {
        // Breadth-first, so a shallower match wins. Take a root holding a LinearLayout (which
        // contains TextView a) followed by TextView b: searching for TextView returns b, found at
        // depth one, before a at depth two. A null root gives null.
        Queue<View> queue = new ArrayDeque<>();
        if (root != null) {
            queue.add(root);
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (type.isInstance(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    // select

    @Override
    public ViewBindings id(int id) {
        return select(viewer.findViewById(id));
    }

    @Override
    public ViewBindings id(int id, int... more) {
        // Slot 0 holds the first id and slot i+1 holds more[i], so the selection keeps the ids'
        // order; ids not found are null here and are dropped by select.
        View[] found = new View[more.length + 1];
        found[0] = viewer.findViewById(id);
        for (int i = 0; i < more.length; i++) {
            found[i + 1] = viewer.findViewById(more[i]);
        }
        return select(found);
    }

    @Override
    public ViewBindings views(View... selection) {
        // With no views passed, the selection falls back to the root view rather than becoming
        // empty.
        return selection.length == 0 ? select(viewer.getView()) : select(selection);
    }

    @Override
    public ViewBindings ofType(Class<? extends View> type) {
        // Selects at most one view, the first match from findByType, not all views of the type.
        return select(findByType(viewer.getView(), type));
    }

    @Override
    public ViewBindings parent() {
        // A set kept in insertion order, so siblings that share a parent select it once. The
        // parent of a window's root is not a View and is skipped.
        Set<View> parents = new LinkedHashSet<>();
        for (View view : views) {
            if (view.getParent() instanceof View) {
                parents.add((View) view.getParent());
            }
        }
        return select(parents.toArray(new View[0]));
    }

    @Override
    public ViewBindings children() {
        // Direct children only; selected views that are not ViewGroups add nothing.
        List<View> children = new ArrayList<>();
        for (View view : views) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    children.add(group.getChildAt(i));
                }
            }
        }
        return select(children.toArray(new View[0]));
    }

    @Override
    public ViewBindings withDescendants() {
        // Copies the selection before descendants() replaces it, then appends the descendants, so
        // the result is the selected views followed by everything below them.
        List<View> all = new ArrayList<>(views);
        descendants();
        all.addAll(views);
        return select(all.toArray(new View[0]));
    }

    @Override
    public ViewBindings descendants() {
        // Every child is both recorded and queued, giving all levels in breadth-first order; the
        // selected views themselves are not included.
        List<View> all = new ArrayList<>();
        Queue<View> queue = new ArrayDeque<>(views);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    all.add(group.getChildAt(i));
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return select(all.toArray(new View[0]));
    }

    @Override
    public ViewBindings first() {
        // On an empty selection, returns the query as it is instead of selecting null.
        return views.isEmpty() ? this : select(views.get(0));
    }

    // read

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView() {
        return views.isEmpty() ? null : (V) views.get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int[] index) {
        // Only index[0] is read. An empty array means the first view, and an index at or past the
        // selection's size gives null.
        int i = index.length == 0 ? 0 : index[0];
        return i < views.size() ? (V) views.get(i) : null;
    }

    @Override
    public View[] getViews() {
        return views.toArray(new View[0]);
    }

    @Override
    public String getText() {
        // The view's CharSequence is turned into a String; no selection gives null.
        Object text = get(view -> ((TextView) view).getText());
        return text == null ? null : text.toString();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return (ViewGroup.LayoutParams) get(view -> ((View) view).getLayoutParams());
    }

    @Override
    public Point getSize() {
        View view = getView();
        if (view == null) {
            return new Point();
        }
        // A view already laid out reports its real size. A view with both width and height zero,
        // for example one not yet laid out, is measured instead. No selection gives (0, 0).
        if (view.getWidth() > 0 || view.getHeight() > 0) {
            return new Point(view.getWidth(), view.getHeight());
        }
        return com.zalvatia.k.a.MeasureUtil.measure(view);
    }

    @Override
    public int getCurrentItem() {
        Object item = get(view -> ((ViewPager) view).getCurrentItem());
        // No selection reads as page 0.
        return item == null ? 0 : (Integer) item;
    }

    @Override
    public boolean isVisible() {
        // True only for VISIBLE; INVISIBLE, GONE and an empty selection all read as false.
        return Boolean.TRUE.equals(get(view -> ((View) view).getVisibility() == View.VISIBLE));
    }

    @Override
    public boolean isChecked() {
        return Boolean.TRUE.equals(get(CheckedGetter.get()));
    }

    // text

    @Override
    public ViewBindings text(String text) {
        return apply(TextSetter.create(text));
    }

    @Override
    public ViewBindings text(String text, String ifEmpty) {
        // Null and the empty string both count as empty: text("", "-") shows "-".
        return text(TextUtils.isEmpty(text) ? ifEmpty : text);
    }

    @Override
    public ViewBindings format(String format, Object... args) {
        return apply(TextFormatSetter.create(format, args));
    }

    @Override
    public ViewBindings html(String html, Object... args) {
        // String.format runs only when arguments are given, so html("50%") is passed as it is
        // instead of being read as a format. The Spanned from Html.fromHtml is built once and
        // given to every selected view.
        final String source = args.length == 0 ? html : String.format(html, args);
        return apply(view -> ((TextView) view).setText(Html.fromHtml(source)));
    }

    @Override
    public ViewBindings typeface(String fontPath) {
        Typeface typeface = Typeface.DEFAULT;
        // An empty path, or one that is not an existing file, falls back to Typeface.DEFAULT
        // instead of loading a font.
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).isFile()) {
            typeface = Typeface.createFromFile(fontPath);
        }
        return typeface(typeface);
    }

    @Override
    public ViewBindings date(Date date) {
        return apply(DateTextSetter.create(date));
    }

    @Override
    public ViewBindings mapText(final TextFunction function) {
        // Each view's own current text goes through the function, so several selected views can
        // end up with different results.
        return apply(view -> {
            TextView text = (TextView) view;
            text.setText(String.valueOf(function.apply(text.getText().toString())));
        });
    }

    @Override
    public ViewBindings text(int stringRes) {
        return apply(TextResourceSetter.create(this, stringRes));
    }

    @Override
    public ViewBindings textSize(final float sp) {
        // The size is taken in scaled pixels.
        return apply(view -> ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp));
    }

    @Override
    public ViewBindings textColor(final int color) {
        return apply(view -> ((TextView) view).setTextColor(color));
    }

    @Override
    public ViewBindings textColorRes(int colorRes) {
        // The color is resolved once from the viewer's context, then applied like a plain color.
        return textColor(ContextCompat.getColor(context(), colorRes));
    }

    @Override
    public ViewBindings typeface(final Typeface typeface) {
        return apply(view -> ((TextView) view).setTypeface(typeface));
    }

    @Override
    public ViewBindings shadow(final float radius, final float dx, final float dy, final int color) {
        return apply(view -> ((TextView) view).setShadowLayer(radius, dx, dy, color));
    }

    @Override
    public ViewBindings text(final CharSequence text) {
        return apply(view -> ((TextView) view).setText(text));
    }

    // visibility and state

    @Override
    public ViewBindings visible(boolean visible) {
        // false hides the view with GONE, so it also gives up its space; invisible() keeps the
        // space.
        return visibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewBindings gone() {
        return visibility(View.GONE);
    }

    @Override
    public ViewBindings invisible() {
        return visibility(View.INVISIBLE);
    }

    @Override
    public ViewBindings visible() {
        return visibility(View.VISIBLE);
    }

    @Override
    public ViewBindings visibility(final int visibility) {
        return apply(view -> ((View) view).setVisibility(visibility));
    }

    @Override
    public ViewBindings gone(boolean gone) {
        // gone(false) and invisible(false) both make the view VISIBLE.
        return visibility(gone ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewBindings invisible(boolean invisible) {
        return visibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public ViewBindings enabled(final boolean enabled) {
        return apply(view -> ((View) view).setEnabled(enabled));
    }

    @Override
    public ViewBindings checked(boolean checked) {
        return apply(CheckedSetter.create(checked));
    }

    // geometry

    @Override
    public ViewBindings height(final float height) {
        return apply(view -> {
            View target = (View) view;
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // A view without layout params gets new ones with a MATCH_PARENT width.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            }
            // The height is truncated toward zero, so 12.7 becomes 12.
            params.height = (int) height;
            // The params are set back on the view so that the change takes effect.
            target.setLayoutParams(params);
        });
    }

    @Override
    public ViewBindings height(int height) {
        return height((float) height);
    }

    @Override
    public ViewBindings elevation(final float elevation) {
        return apply(view -> {
            // setElevation exists only from Lollipop on; on older systems this change does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((View) view).setElevation(elevation);
            }
        });
    }

    @Override
    public ViewBindings padding(int padding) {
        // The same amount is used on all four sides.
        return padding(padding, padding, padding, padding);
    }

    @Override
    public ViewBindings padding(final int left, final int top, final int right, final int bottom) {
        return apply(view -> ((View) view).setPadding(left, top, right, bottom));
    }

    @Override
    public ViewBindings translationY(final float translationY) {
        return apply(view -> ((View) view).setTranslationY(translationY));
    }

    @Override
    public ViewBindings translationY(int offset) {
        return translationY((float) offset);
    }

    @Override
    public ViewBindings alpha(final float alpha) {
        return apply(view -> ((View) view).setAlpha(alpha));
    }

    @Override
    public ViewBindings layoutParams(ViewGroup.LayoutParams params) {
        return apply(ViewLayoutParamsSetter.create(params));
    }

    // images and backgrounds

    @Override
    public ViewBindings image(int imageRes) {
        return apply(ImageResourceSetter.create(imageRes));
    }

    @Override
    public ViewBindings image(Bitmap bitmap) {
        return apply(ImageBitmapSetter.create(bitmap));
    }

    @Override
    public ViewBindings background(final Drawable background) {
        return apply(view -> ((View) view).setBackgroundDrawable(background));
    }

    @Override
    public ViewBindings image(Drawable image) {
        return apply(ImageDrawableSetter.create(image));
    }

    @Override
    public ViewBindings background(int backgroundRes) {
        return apply(ViewResourceSetter.create(backgroundRes));
    }

    @Override
    public ViewBindings backgroundColor(final int color) {
        return apply(view -> ((View) view).setBackgroundColor(color));
    }

    @Override
    public AfViewQuery imageUrl(String url) {
        // A placeholder of 0 means no placeholder image.
        return remoteImage(url, 0);
    }

    /**
     * Image from a url, showing the placeholder (0: none) while it loads or if it fails.
     */
    public ViewBindings remoteImage(String url, int placeholderRes) {
        // The placeholder covers loading, an empty url and a failed load, and images are cached in
        // memory and on disk. The options and uri are built once and shared by all selected views.
        final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes).build();
        final String uri = url != null && url.startsWith("/") ? "file://" + url : url;
        return apply(view -> ImageLoader.getInstance().displayImage(uri, (ImageView) view, options));
    }

    @Override
    public ViewBindings image(String pathOrUrl) {
        return apply(ImageUriSetter.create(pathOrUrl));
    }

    // listeners

    @Override
    public ViewBindings click(View.OnClickListener listener) {
        return apply(ClickListenerSetter.create(listener));
    }

    @Override
    public ViewBindings longClick(View.OnLongClickListener listener) {
        return apply(LongClickListenerSetter.create(listener));
    }

    @Override
    public ViewBindings each(ViewCallback each) {
        // Walks a copy of the selection taken before the first callback; unlike apply, exceptions
        // from the callback are not caught.
        for (View view : new ArrayList<>(views)) {
            each.onView(view);
        }
        return this;
    }

    @Override
    public ViewBindings pageSelected(final PageListener pageListener) {
        // Only page selection is forwarded; the other page-change events keep
        // SimpleOnPageChangeListener's empty defaults.
        return apply(PageChangeListenerSetter.create(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageListener.onPageSelected(position);
            }
        }));
    }

    // animation

    @Override
    public ViewBindings startAnimation(Animation animation) {
        // Starts the animation at once, whereas animation() only attaches it to the view.
        return apply(ViewAnimationStarter.create(animation));
    }

    @Override
    public ViewBindings animation(Animation animation) {
        return apply(ViewAnimationSetter.create(animation));
    }

    // containers

    @Override
    public ViewBindings adapter(ListAdapter adapter) {
        return apply(AdapterSetter.create(adapter));
    }

    @Override
    @SuppressWarnings("unchecked")
    public ViewBindings adapter(final com.zalvatia.b.a.ItemsAdapter adapter) {
        // A RecyclerView gets a RecyclerView.Adapter directly. Otherwise a ListAdapter goes
        // straight to an AdapterView, or is handed to a ListWrapper around any other view,
        // including a RecyclerView. Any other pairing leaves the view unchanged.
        return apply(view -> {
            if (view instanceof RecyclerView && adapter instanceof RecyclerView.Adapter) {
                setRecyclerAdapter((RecyclerView.Adapter) adapter, (RecyclerView) view);
            } else if (adapter instanceof ListAdapter) {
                if (view instanceof AdapterView) {
                    setAdapter((ListAdapter) adapter, (AdapterView<?>) view);
                } else {
                    new ListWrapper((View) view).setAdapter((ListAdapter) adapter);
                }
            }
        });
    }

    @Override
    public ViewBindings adapter(PagerAdapter adapter) {
        return apply(PagerAdapterSetter.create(adapter));
    }

    @Override
    public ViewBindings currentItem(int item, boolean smooth) {
        return apply(PagerItemSetter.create(item, smooth));
    }

    @Override
    public ViewBindings addView(final View child, final int width, final int height) {
        // width and height are the child's layout size, in pixels or as a LayoutParams constant
        // such as MATCH_PARENT.
        return apply(view -> ((ViewGroup) view).addView(child, width, height));
    }

    @Override
    public ViewBindings addView(final View child) {
        return apply(view -> ((ViewGroup) view).addView(child));
    }

    // the changes, view by view

    @SuppressWarnings("unchecked")
    static void setAdapter(Adapter adapter, AdapterView<?> view) {
        ((AdapterView<Adapter>) view).setAdapter(adapter);
    }

    static void setRecyclerAdapter(RecyclerView.Adapter<?> adapter, RecyclerView view) {
        // A linear layout manager is added only if none is set, so a manager set earlier is kept.
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(view.getContext()));
        }
        view.setAdapter(adapter);
    }

    static void clearChecked(CompoundButton view) {
        view.setChecked(false);
    }

    static void setChecked(boolean checked, CompoundButton view) {
        view.setChecked(checked);
    }

    static void setClickListener(View.OnClickListener listener, View view) {
        view.setOnClickListener(listener);
    }

    static void setLongClickListener(View.OnLongClickListener listener, View view) {
        view.setOnLongClickListener(listener);
    }

    static void setDateText(Date date, TextView view) {
        view.setText(com.zalvatia.k.c.RelativeDate.format(date));
    }

    static void setImageBitmap(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(bitmap);
    }

    static void setImageDrawable(Drawable drawable, ImageView view) {
        view.setImageDrawable(drawable);
    }

    static void setImageResource(int resId, ImageView view) {
        view.setImageResource(resId);
    }

    /**
     * A url (or a file path) shown through the image loader.
     */
    static void setImageUri(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri != null && uri.startsWith("/") ? "file://" + uri : uri, view);
    }

    @SuppressWarnings("deprecation")
    static void setPageChangeListener(ViewPager.OnPageChangeListener listener, ViewPager view) {
        // This older setter keeps a single listener, so it replaces any listener set before
        // instead of adding to it.
        view.setOnPageChangeListener(listener);
    }

    static void setPagerAdapter(PagerAdapter adapter, ViewPager view) {
        view.setAdapter(adapter);
    }

    /**
     * smoothScroll chooses an animated scroll over a jump.
     */
    static void setCurrentItem(int item, boolean smoothScroll, ViewPager view) {
        view.setCurrentItem(item, smoothScroll);
    }

    static void setMaxProgress(int value, ProgressBar view) {
        view.setMax(value);
    }

    static void setProgress(int value, ProgressBar view) {
        view.setProgress(value);
    }

    static void setTextFormat(String format, Object[] args, TextView view) {
        // Formats with the default locale.
        view.setText(String.format(format, args));
    }

    static void setTextResource(ViewBindings binder, int resId, TextView view) {
        // The string is looked up through the query's context each time the change runs.
        view.setText(binder.context().getString(resId));
    }

    static void setText(String text, TextView view) {
        view.setText(text);
    }

    static void setViewAnimation(Animation animation, View view) {
        view.setAnimation(animation);
    }

    static void startViewAnimation(Animation animation, View view) {
        view.startAnimation(animation);
    }

    static void setViewId(int id, View view) {
        view.setId(id);
    }

    static void setLayoutParams(ViewGroup.LayoutParams params, View view) {
        view.setLayoutParams(params);
    }

    static void setViewResource(int resId, View view) {
        // Takes a drawable resource id, unlike backgroundColor, which takes a color value.
        view.setBackgroundResource(resId);
    }
}
