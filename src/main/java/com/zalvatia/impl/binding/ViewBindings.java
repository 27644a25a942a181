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
import com.zalvatia.b.f.c_2;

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
public class ViewBindings implements c_2<ViewBindings> {

    protected final Viewer viewer;
    protected List<View> views = new ArrayList<>();

    public ViewBindings(Viewer viewer) {
        this.viewer = viewer;
        select(viewer.getView());
    }

    public ViewBindings(View view) {
        this(new ViewSource(view));
    }

    protected Context context() {
        return viewer.getContext();
    }

    protected ViewBindings select(View... selection) {
        views = new ArrayList<>();
        for (View view : selection) {
            if (view != null) {
                views.add(view);
            }
        }
        return this;
    }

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

    protected Object get(ViewQuery.Getter getter) {
        return views.isEmpty() ? null : getter.get(views.get(0));
    }

    /**
     * The first view (breadth-first from the root, the root included) of that class, or null.
     */
    public static View findByType(View root, Class<?> type) {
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
    public ViewBindings a(int id) {
        return select(viewer.findViewById(id));
    }

    @Override
    public ViewBindings a(int id, int... more) {
        View[] found = new View[more.length + 1];
        found[0] = viewer.findViewById(id);
        for (int i = 0; i < more.length; i++) {
            found[i + 1] = viewer.findViewById(more[i]);
        }
        return select(found);
    }

    @Override
    public ViewBindings a(View... selection) {
        return selection.length == 0 ? select(viewer.getView()) : select(selection);
    }

    @Override
    public ViewBindings a(Class<? extends View> type) {
        return select(findByType(viewer.getView(), type));
    }

    @Override
    public ViewBindings b() {
        Set<View> parents = new LinkedHashSet<>();
        for (View view : views) {
            if (view.getParent() instanceof View) {
                parents.add((View) view.getParent());
            }
        }
        return select(parents.toArray(new View[0]));
    }

    @Override
    public ViewBindings c() {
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
    public ViewBindings c_() {
        List<View> all = new ArrayList<>(views);
        d();
        all.addAll(views);
        return select(all.toArray(new View[0]));
    }

    @Override
    public ViewBindings d() {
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
    public ViewBindings r() {
        return views.isEmpty() ? this : select(views.get(0));
    }

    // read

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V a() {
        return views.isEmpty() ? null : (V) views.get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V a(int[] index) {
        int i = index.length == 0 ? 0 : index[0];
        return i < views.size() ? (V) views.get(i) : null;
    }

    @Override
    public View[] f() {
        return views.toArray(new View[0]);
    }

    @Override
    public String n() {
        Object text = get(view -> ((TextView) view).getText());
        return text == null ? null : text.toString();
    }

    @Override
    public ViewGroup.LayoutParams h() {
        return (ViewGroup.LayoutParams) get(view -> ((View) view).getLayoutParams());
    }

    @Override
    public Point m() {
        View view = a();
        if (view == null) {
            return new Point();
        }
        if (view.getWidth() > 0 || view.getHeight() > 0) {
            return new Point(view.getWidth(), view.getHeight());
        }
        return com.zalvatia.k.a.b_2.a(view);
    }

    @Override
    public int q() {
        Object item = get(view -> ((ViewPager) view).getCurrentItem());
        return item == null ? 0 : (Integer) item;
    }

    @Override
    public boolean l() {
        return Boolean.TRUE.equals(get(view -> ((View) view).getVisibility() == View.VISIBLE));
    }

    @Override
    public boolean o() {
        return Boolean.TRUE.equals(get(CheckedGetter.get()));
    }

    // text

    @Override
    public ViewBindings a_(String text) {
        return apply(TextSetter.create(text));
    }

    @Override
    public ViewBindings a_(String text, String ifEmpty) {
        return a_(TextUtils.isEmpty(text) ? ifEmpty : text);
    }

    @Override
    public ViewBindings a(String format, Object... args) {
        return apply(TextFormatSetter.create(format, args));
    }

    @Override
    public ViewBindings b(String html, Object... args) {
        final String source = args.length == 0 ? html : String.format(html, args);
        return apply(view -> ((TextView) view).setText(Html.fromHtml(source)));
    }

    @Override
    public ViewBindings b(String fontPath) {
        Typeface typeface = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).isFile()) {
            typeface = Typeface.createFromFile(fontPath);
        }
        return a(typeface);
    }

    @Override
    public ViewBindings a(Date date) {
        return apply(DateTextSetter.create(date));
    }

    @Override
    public ViewBindings a(final c_3 function) {
        return apply(view -> {
            TextView text = (TextView) view;
            text.setText(String.valueOf(function.a(text.getText().toString())));
        });
    }

    @Override
    public ViewBindings g(int stringRes) {
        return apply(TextResourceSetter.create(this, stringRes));
    }

    @Override
    public ViewBindings f(final float sp) {
        return apply(view -> ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp));
    }

    @Override
    public ViewBindings h(final int color) {
        return apply(view -> ((TextView) view).setTextColor(color));
    }

    @Override
    public ViewBindings i(int colorRes) {
        return h(ContextCompat.getColor(context(), colorRes));
    }

    @Override
    public ViewBindings a(final Typeface typeface) {
        return apply(view -> ((TextView) view).setTypeface(typeface));
    }

    @Override
    public ViewBindings a(final float radius, final float dx, final float dy, final int color) {
        return apply(view -> ((TextView) view).setShadowLayer(radius, dx, dy, color));
    }

    @Override
    public ViewBindings text(final CharSequence text) {
        return apply(view -> ((TextView) view).setText(text));
    }

    // visibility and state

    @Override
    public ViewBindings visible(boolean visible) {
        return d(visible);
    }

    @Override
    public ViewBindings i() {
        return j(View.GONE);
    }

    @Override
    public ViewBindings j() {
        return j(View.INVISIBLE);
    }

    @Override
    public ViewBindings k() {
        return j(View.VISIBLE);
    }

    @Override
    public ViewBindings j(final int visibility) {
        return apply(view -> ((View) view).setVisibility(visibility));
    }

    @Override
    public ViewBindings d(boolean visible) {
        return j(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewBindings c(boolean gone) {
        return j(gone ? View.GONE : View.VISIBLE);
    }

    @Override
    public ViewBindings e(boolean invisible) {
        return j(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public ViewBindings a(final boolean enabled) {
        return apply(view -> ((View) view).setEnabled(enabled));
    }

    @Override
    public ViewBindings f(boolean checked) {
        return apply(CheckedSetter.create(checked));
    }

    // geometry

    @Override
    public ViewBindings a(final float height) {
        return apply(view -> {
            View target = (View) view;
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            }
            params.height = (int) height;
            target.setLayoutParams(params);
        });
    }

    @Override
    public ViewBindings c(int height) {
        return a((float) height);
    }

    @Override
    public ViewBindings c(final float elevation) {
        return apply(view -> {
            if (Build.VERSION.SDK_INT >= 21) {
                ((View) view).setElevation(elevation);
            }
        });
    }

    @Override
    public ViewBindings d(int padding) {
        return a(padding, padding, padding, padding);
    }

    @Override
    public ViewBindings a(final int left, final int top, final int right, final int bottom) {
        return apply(view -> ((View) view).setPadding(left, top, right, bottom));
    }

    @Override
    public ViewBindings d(final float translationY) {
        return apply(view -> ((View) view).setTranslationY(translationY));
    }

    @Override
    public ViewBindings e(int offset) {
        return d((float) offset);
    }

    @Override
    public ViewBindings e(final float alpha) {
        return apply(view -> ((View) view).setAlpha(alpha));
    }

    @Override
    public ViewBindings a(ViewGroup.LayoutParams params) {
        return apply(ViewLayoutParamsSetter.create(params));
    }

    // images and backgrounds

    @Override
    public ViewBindings l(int imageRes) {
        return apply(ImageResourceSetter.create(imageRes));
    }

    @Override
    public ViewBindings a(Bitmap bitmap) {
        return apply(ImageBitmapSetter.create(bitmap));
    }

    @Override
    public ViewBindings a(final Drawable background) {
        return apply(view -> ((View) view).setBackgroundDrawable(background));
    }

    @Override
    public ViewBindings b(Drawable image) {
        return apply(ImageDrawableSetter.create(image));
    }

    @Override
    public ViewBindings k(int backgroundRes) {
        return apply(ViewResourceSetter.create(backgroundRes));
    }

    @Override
    public ViewBindings b(final int backgroundColor) {
        return apply(view -> ((View) view).setBackgroundColor(backgroundColor));
    }

    @Override
    public ViewBindings backgroundColor(int color) {
        return b(color);
    }

    @Override
    public c_2 d(String url) {
        return remoteImage(url, 0);
    }

    /**
     * Image from a url, showing the placeholder (0: none) while it loads or if it fails.
     */
    public ViewBindings remoteImage(String url, int placeholderRes) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes).build();
        final String uri = url != null && url.startsWith("/") ? "file://" + url : url;
        return apply(view -> ImageLoader.getInstance().displayImage(uri, (ImageView) view, options));
    }

    @Override
    public ViewBindings c(String pathOrUrl) {
        return apply(ImageUriSetter.create(pathOrUrl));
    }

    // listeners

    @Override
    public ViewBindings a(View.OnClickListener listener) {
        return apply(ClickListenerSetter.create(listener));
    }

    @Override
    public ViewBindings a(View.OnLongClickListener listener) {
        return apply(LongClickListenerSetter.create(listener));
    }

    @Override
    public ViewBindings a(d_2 each) {
        for (View view : new ArrayList<>(views)) {
            each.a(view);
        }
        return this;
    }

    @Override
    public ViewBindings a(final b_2 pageListener) {
        return apply(PageChangeListenerSetter.create(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageListener.a(position);
            }
        }));
    }

    // animation

    @Override
    public ViewBindings a(Animation animation) {
        return apply(ViewAnimationStarter.create(animation));
    }

    @Override
    public ViewBindings b(Animation animation) {
        return apply(ViewAnimationSetter.create(animation));
    }

    // containers

    @Override
    public ViewBindings a(ListAdapter adapter) {
        return apply(AdapterSetter.create(adapter));
    }

    @Override
    @SuppressWarnings("unchecked")
    public ViewBindings a(final com.zalvatia.b.a.c_2 adapter) {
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
    public ViewBindings a(PagerAdapter adapter) {
        return apply(PagerAdapterSetter.create(adapter));
    }

    @Override
    public ViewBindings a(int item, boolean smooth) {
        return apply(PagerItemSetter.create(item, smooth));
    }

    @Override
    public ViewBindings a(final View child, final int width, final int height) {
        return apply(view -> ((ViewGroup) view).addView(child, width, height));
    }

    @Override
    public ViewBindings b(final View child) {
        return apply(view -> ((ViewGroup) view).addView(child));
    }

    // the changes, view by view

    @SuppressWarnings("unchecked")
    static void setAdapter(Adapter adapter, AdapterView<?> view) {
        ((AdapterView<Adapter>) view).setAdapter(adapter);
    }

    static void setRecyclerAdapter(RecyclerView.Adapter<?> adapter, RecyclerView view) {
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
        view.setText(com.zalvatia.k.c.a_2.b(date));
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
        view.setOnPageChangeListener(listener);
    }

    static void setPagerAdapter(PagerAdapter adapter, ViewPager view) {
        view.setAdapter(adapter);
    }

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
        view.setText(String.format(format, args));
    }

    static void setTextResource(ViewBindings binder, int resId, TextView view) {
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
        view.setBackgroundResource(resId);
    }
}
