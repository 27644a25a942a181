/*
 * Carries out what the annotations on an object ask for, using reflection and no generated code.
 * Each entry point first walks the object's own classes, most derived first, through classes.
 * inject fills fields from a Bundle and from Resources. bind wires views, listeners and view
 * modules from a Viewer. invoke and delay run annotated methods, now or posted later. Private
 * members are reached through the shared helpers call and set, which turn reflective errors into
 * unchecked ones.
 */
package com.zalvatia.impl.c;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.zalvatia.annotation.inject.InjectDelayed;
import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.inject.InjectRes;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindLongClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.zalvatia.api.view.Viewer;
import com.zalvatia.application.AfApp;
import com.zalvatia.b.f.AfViewQuery;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.impl.binding.ViewBindings;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Does what the annotations of a page, view module or item holder ask for, by reflection over its
 * class and superclasses (private members included): injects extras and resources, binds views,
 * clicks and view modules, calls the annotated methods.
 */
public class AnnotationBinder {

    /**
     * The view query that the application makes for the viewer (AfApp.createViewQuery).
     */
    public static AfViewQuery<? extends AfViewQuery> query(Viewer viewer) {
        AfApp app = AfApp.get();
        // With no application object, a DefaultViewQuery is built on the viewer directly.
        // Otherwise the application makes the query, and a plain Viewer is first wrapped in Source
        // so that it fits AfViewer.
        return app != null ? app.createViewQuery(viewer instanceof AfViewer ? (AfViewer) viewer : new Source(viewer)) : new DefaultViewQuery(viewer);
    }

    /**
     * The classes of the target from its own class upwards, the platform's left out.
     */
    static List<Class<?>> classes(Object target) {
        List<Class<?>> classes = new ArrayList<>();
        // The order is most derived class first. annotated depends on this so that an override is
        // met before the method it overrides.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            // The walk stops at the first platform class and drops everything above it. For an
            // Activity subclass, only the app's own classes are visited.
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            classes.add(c);
        }
        return classes;
    }

    /**
     * Fills the @InjectExtra fields from the extras and the @InjectRes fields from the resources.
     * A necessary extra that is missing throws an error meant for the user.
     */
    public static void inject(Object target, Bundle extras, Resources resources) {
        for (Class<?> c : classes(target)) {
            for (Field field : c.getDeclaredFields()) {
                InjectExtra extra = field.getAnnotation(InjectExtra.class);
                if (extra != null) {
                    // The stored value is assigned as it is, so its runtime type must fit the
                    // field. A key that is present with a null value sets the field to null.
                    if (extras != null && extras.containsKey(extra.value())) {
                        set(field, target, extras.get(extra.value()));
                    } else if (extra.necessary()) {
                        // A missing extra that is not necessary leaves the field at its current
                        // value.
                        throw new com.zalvatia.e.UserMessageException("缺少参数：" + extra.value());
                    }
                }
                InjectRes res = field.getAnnotation(InjectRes.class);
                if (res != null) {
                    set(field, target, resource(resources, res.value(), field.getType()));
                }
            }
        }
    }

    /**
     * The Java type of the field picks the Resources getter. For example, an int field with a
     * color id gets getColor and with an integer id gets getInteger. A float gets getDimension,
     * and any type not listed falls through to getDrawable.
     */
    private static Object resource(Resources resources, int id, Class<?> type) {
        if (type == String.class || type == CharSequence.class) {
            return resources.getString(id);
        } else if (type == int.class || type == Integer.class) {
            return "color".equals(resources.getResourceTypeName(id)) ? resources.getColor(id) : resources.getInteger(id);
        } else if (type == float.class || type == Float.class) {
            return resources.getDimension(id);
        } else if (type == boolean.class || type == Boolean.class) {
            return resources.getBoolean(id);
        } else if (type == String[].class) {
            return resources.getStringArray(id);
        }
        return resources.getDrawable(id);
    }

    /**
     * Binds the @BindView fields, @BindClick / @BindLongClick methods and @BindViewModule fields
     * of the target to the viewer's views; a module is made on the host.
     */
    public static void bind(final Object target, Viewer viewer, AfViewer host) {
        for (Class<?> c : classes(target)) {
            for (Field field : c.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView != null) {
                    // An id of 0 means the view is found by the field's type within the viewer's
                    // root view rather than by id.
                    View view = bindView.value() != 0 ? viewer.findViewById(bindView.value())
                            : ViewBindings.findByType(viewer.getView(), field.getType());
                    set(field, target, view);
                }
                // asSubclass throws ClassCastException if the field's type is not a ViewModule
                // subclass. The module is created with both the target and the host.
                if (field.isAnnotationPresent(BindViewModule.class)) {
                    set(field, target, com.zalvatia.i.ViewModule.create(target, field.getType().asSubclass(com.zalvatia.i.ViewModule.class), host));
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                BindClick click = method.getAnnotation(BindClick.class);
                if (click != null) {
                    // One listener instance is shared by every id in the annotation, so an
                    // interval wrapper also shares its timing across those views.
                    View.OnClickListener listener = view -> call(method, target, view);
                    if (click.intervalTime() > 0) {
                        listener = new com.zalvatia.h.IntervalClickListener(listener, click.intervalTime());
                    }
                    for (int id : click.value()) {
                        View view = viewer.findViewById(id);
                        // Ids with no matching view are skipped without an error.
                        if (view != null) {
                            view.setOnClickListener(listener);
                        }
                    }
                }
                BindLongClick longClick = method.getAnnotation(BindLongClick.class);
                if (longClick != null) {
                    for (int id : longClick.value()) {
                        View view = viewer.findViewById(id);
                        if (view != null) {
                            // The click counts as consumed unless the method returns
                            // Boolean.FALSE. A void method returns null and so consumes it.
                            view.setOnLongClickListener(v -> !Boolean.FALSE.equals(call(method, target, v)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls each method with the annotation once (the most derived override of it), without
     * arguments.
     */
    public static void invoke(Object target, Class<? extends Annotation> annotation) {
        for (Method method : annotated(target, annotation)) {
            // A null view is passed, so a one-parameter method receives null.
            call(method, target, null);
        }
    }

    /**
     * Posts the @InjectDelayed methods to the main thread after their delays.
     */
    public static void delay(final Object target) {
        for (final Method method : annotated(target, InjectDelayed.class)) {
            // Each method is posted separately with its own annotation value. The lambda holds the
            // target until it runs.
            com.zalvatia.j.MainThread.postDelayed(() -> call(method, target, null), method.getAnnotation(InjectDelayed.class).value());
        }
    }

    private static List<Method> annotated(Object target, Class<? extends Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c : classes(target)) {
            for (Method method : c.getDeclaredMethods()) {
                // Deduplication is by name only. The first method with a name, from the most
                // derived class, is kept, and any later method of that name is skipped, whether it
                // is an overload or an override.
                if (method.isAnnotationPresent(annotation) && seen.add(method.getName())) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    /**
     * Calls the method with the view if it takes one; returns its result.
     */
    static Object call(Method method, Object target, View view) {
        try {
            // setAccessible lets private and package members of any class in the chain be invoked.
            method.setAccessible(true);
            // A method with exactly one parameter gets the view. Any other method is invoked with
            // no arguments.
            return method.getParameterTypes().length == 1 ? method.invoke(target, view) : method.invoke(target);
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so that callers see the method's own RuntimeException or
            // Error. Only checked causes are wrapped in AfException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new com.zalvatia.e.AfException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new com.zalvatia.e.AfException(e);
        }
    }

    static void set(Field field, Object target, Object value) {
        try {
            // setAccessible lets private fields be written. A value of the wrong type makes
            // Field.set throw IllegalArgumentException, which is not caught here.
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new com.zalvatia.e.AfException(e);
        }
    }

    /**
     * A Viewer as an AfViewer.
     */
    static class Source implements AfViewer {

        /**
         * Every AfViewer method of Source forwards to this viewer unchanged.
         */
        private final Viewer viewer;

        Source(Viewer viewer) {
            this.viewer = viewer;
        }

        @Override
        public android.content.Context getContext() {
            return viewer.getContext();
        }

        @Override
        public View getView() {
            return viewer.getView();
        }

        @Override
        public View findViewById(int id) {
            return viewer.findViewById(id);
        }

        @Override
        public <T extends View> T findView(int id) {
            return viewer.findView(id);
        }
    }
}
