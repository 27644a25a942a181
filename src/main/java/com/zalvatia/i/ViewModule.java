package com.zalvatia.i;

import android.content.Context;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.f.AfViewQuery;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.impl.c.AnnotationBinder;
import com.zalvatia.util.reflect.PoemPresenter;

/**
 * A view module: a part of a page (its host) rooted at the host's view with the module's
 * @BindLayout id. Made by create(owner, class, host), which binds the module's own @BindView,
 * @BindClick and @BindViewModule members and calls its created hook onModuleCreated(host, root).
 */
public abstract class ViewModule implements AfViewer {

    private AfViewer host;
    private View root;

    /**
     * Makes the module of that class on the host.
     */
    public static <T extends ViewModule> T create(Object owner, Class<T> type, AfViewer host) {
        try {
            T module = type.newInstance();
            ViewModule created = module;
            created.host = host;
            created.root = module.findRoot(host);
            AnnotationBinder.bind(module, module, host);
            created.onModuleCreated(host, created.root);
            return module;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new com.zalvatia.e.AfException(e);
        }
    }

    /**
     * The module's root: the host's view with the @BindLayout id.
     */
    protected View findRoot(AfViewer host) {
        BindLayout layout = PoemPresenter.getAnnotation(getClass(), ViewModule.class, BindLayout.class);
        return layout == null ? host.getView() : host.findViewById(layout.value());
    }

    /**
     * The created hook: the module is bound.
     */
    protected void onModuleCreated(AfViewer host, View root) {
    }

    /**
     * The host page.
     */
    public com.zalvatia.b.c.AfPager getHost() {
        return (com.zalvatia.b.c.AfPager) host;
    }

    /**
     * Hides the module.
     */
    public void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the module.
     */
    public void show() {
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return host.getContext();
    }

    @Override
    public View getView() {
        return root;
    }

    /**
     * The view with the id under the root, else anywhere in the host.
     */
    @Override
    public View findViewById(int id) {
        View view = root == null ? null : root.findViewById(id);
        return view != null ? view : host.findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    public AfViewQuery<? extends AfViewQuery> query(int id) {
        return query(id, new int[0]);
    }

    public AfViewQuery<? extends AfViewQuery> query(Integer id, int... more) {
        return AnnotationBinder.query(this).id(id, more);
    }

    public AfViewQuery<? extends AfViewQuery> query(View... views) {
        return AnnotationBinder.query(this).views(views);
    }
}
