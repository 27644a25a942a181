package com.zalvatia.util.reflect;

import java.lang.annotation.Annotation;

/**
 * Annotation lookup over a class hierarchy.
 */
public class PoemPresenter {

    /**
     * The annotation on the class or the nearest superclass that has it, looking no further than
     * stopAt (exclusive); null if none.
     */
    public static <A extends Annotation> A getAnnotation(Class<?> type, Class<?> stopAt, Class<A> annotation) {
        for (Class<?> c = type; c != null && c != stopAt && c != Object.class; c = c.getSuperclass()) {
            A found = c.getAnnotation(annotation);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
