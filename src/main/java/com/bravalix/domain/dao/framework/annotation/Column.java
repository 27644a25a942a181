package com.bravalix.domain.dao.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * A column attribute in a table
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Column {
    /**
     * (Optional) The name of the column. Defaults to the property or field name.
     */
    String value() default "";

    /**
     * (Optional) Whether the column is a primary id.
     */
    boolean id() default false;

    /**
     * (Optional) Setup the type of column in database
     */
    String type() default "";

    /**
     * (Optional) Setup the length of column in database
     */
    int length() default 0;

}
