/*
 * Runs the older annotations around the page's creation. @PageExtra fields take the page intent's
 * extras, @PageLayout sets the content view, and every setContentView fills @ViewById views and
 * builds @PageModule modules by reflection. After the base creation the @AfterViews methods run,
 * then the @PageInit ones. Each resume of a page that is not finishing reruns the @BindMethod
 * methods through onQueryChanged(). Standard list clicks and activity results are forwarded to
 * overloads that take another argument order or an AfIntent, which subclasses override.
 */
package com.zalvatia.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvatia.activity.AfActivity;
import com.zalvatia.annotation.bind.BindMethod;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.zalvatia.util.reflect.PoemPresenter;

import java.lang.reflect.Field;

/**
 * The activity page of the older API (see AfActivity), with the older annotations
 * (com.zalvatia.c.*) done around its created hooks; onQueryChanged() runs each
 * time the page resumes (unless it is finishing) and calls the @BindMethod methods. Item clicks
 * come to onItemClicked(parent, view, id, position), results to
 * onActivityResult(AfIntent, request, result).
 */
public class AfPageActivity extends AfActivity implements AdapterView.OnItemClickListener, com.zalvatia.base.page.Pager {

    @Override
    protected void onPageCreated(Bundle savedInstanceState, com.zalvatia.f.PageIntent extra) {
        // Extras are copied before the layout and the base creation, so annotated fields already
        // hold them when views and init hooks run. A field marked necessary whose key is absent
        // stops creation with a toast exception that names the key.
        for (Field field : fields()) {
            com.zalvatia.c.b.PageExtra key = field.getAnnotation(com.zalvatia.c.b.PageExtra.class);
            if (key != null && extra.hasExtra(key.value())) {
                set(field, extra.getExtras().get(key.value()));
            } else if (key != null && key.necessary()) {
                throw new AfToastException("缺少参数：" + key.value());
            }
        }
        // Setting the layout here goes through the overridden setContentView, so annotated views
        // are bound before super.onPageCreated and the hooks below.
        com.zalvatia.c.b.PageLayout layout = PoemPresenter.getAnnotation(getClass(), AfPageActivity.class, com.zalvatia.c.b.PageLayout.class);
        if (layout != null) {
            setContentView(layout.value());
        }
        super.onPageCreated(savedInstanceState, extra);
        // @AfterViews methods run before @PageInit ones, and both run after the base page is
        // created.
        com.zalvatia.impl.c.AnnotationBinder.invoke(this, com.zalvatia.c.e.AfterViews.class);
        com.zalvatia.impl.c.AnnotationBinder.invoke(this, com.zalvatia.c.b.PageInit.class);
    }

    @Override
    public void setContentView(int layout) {
        super.setContentView(layout);
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    /**
     * The @ViewById views and the @PageModule modules (made with the page, and the id of their
     * frame).
     */
    private void bindViews() {
        // When a field has both annotations, @ViewById wins. A module with a nonzero value needs
        // an (Activity, int) constructor, and one with a zero value needs an (Activity)
        // constructor. Because this runs on every setContentView, modules are built anew each
        // time.
        for (Field field : fields()) {
            com.zalvatia.c.e.ViewById view = field.getAnnotation(com.zalvatia.c.e.ViewById.class);
            com.zalvatia.c.e.PageModule module = field.getAnnotation(com.zalvatia.c.e.PageModule.class);
            try {
                if (view != null) {
                    set(field, findViewById(view.value()));
                } else if (module != null && module.value() != 0) {
                    set(field, field.getType().getConstructor(Activity.class, int.class).newInstance(this, module.value()));
                } else if (module != null) {
                    set(field, field.getType().getConstructor(Activity.class).newInstance(this));
                }
            } catch (ReflectiveOperationException e) {
                // A missing or throwing constructor surfaces as an unchecked AfException.
                throw new com.zalvatia.e.AfException(e);
            }
        }
    }

    private Iterable<Field> fields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        // Walks from the runtime class up to, but not including, AfPageActivity, listing subclass
        // fields first; fields declared in AfPageActivity or above are never scanned.
        for (Class<?> c = getClass(); c != AfPageActivity.class; c = c.getSuperclass()) {
            java.util.Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields;
    }

    private void set(Field field, Object value) {
        try {
            // Needed for private fields. A value of the wrong type still makes Field.set throw
            // IllegalArgumentException.
            field.setAccessible(true);
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new com.zalvatia.e.AfException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A finishing page is not bound again.
        if (!isFinishing()) {
            onQueryChanged();
        }
    }

    /**
     * The settings may have changed: the page binds itself to them again.
     */
    public void onQueryChanged() {
        com.zalvatia.impl.c.AnnotationBinder.invoke(this, BindMethod.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(parent, view, id, position);
    }

    public void onItemClicked(AdapterView<?> parent, View view, long id, int position) {
        // With a long id and an int position this resolves to the overload below, not to the
        // standard callback, so there is no loop. Subclasses may override either this method or
        // that empty hook.
        onItemClick(parent, view, id, position);
    }

    public void onItemClick(AdapterView<?> parent, View view, long id, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the raw result first; the data is then wrapped in an AfIntent for
        // the three-argument overload.
        onActivityResult(new AfIntent(data), requestCode, resultCode);
    }

    protected void onActivityResult(AfIntent intent, int requestCode, int resultCode) {
    }

    // the older names

    public <T extends View> T findView(int id, Class<T> type) {
        // A view of another type throws ClassCastException, and an unknown id gives null.
        return type.cast(findViewById(id));
    }

    public AlertDialog showDialog(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2) {
        return com.zalvatia.AfFramework.dialog(this).show(title, message, button1, listener1, button2, listener2);
    }

    public AlertDialog showDialog(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2,
                         String button3, DialogInterface.OnClickListener listener3) {
        return com.zalvatia.AfFramework.dialog(this).show(title, message, button1, listener1, button2, listener2, button3, listener3);
    }

    /**
     * Asks for a text.
     */
    public AlertDialog showInputDialog(String title, String text, int inputType, com.zalvatia.b.AfDialogBuilder.InputListener callback) {
        return com.zalvatia.AfFramework.dialog(this).showInput(title, text, inputType, callback);
    }

    public AlertDialog showViewDialog(int theme, int icon, String title, View view,
                                      String button1, DialogInterface.OnClickListener listener1,
                                      String button2, DialogInterface.OnClickListener listener2,
                                      String button3, DialogInterface.OnClickListener listener3) {
        // Builds the AlertDialog directly with the given theme and icon, and sets all three
        // buttons.
        return new AlertDialog.Builder(this, theme).setIcon(icon).setTitle(title).setView(view)
                .setPositiveButton(button1, listener1).setNegativeButton(button2, listener2)
                .setNeutralButton(button3, listener3).show();
    }
}
