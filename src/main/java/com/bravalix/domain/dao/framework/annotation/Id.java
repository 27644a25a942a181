package com.bravalix.domain.dao.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The identity attribute in a primary key
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Id {
    /**
     * (Optional) The name of the column. Defaults to the property or field name.
     */
    String value() default "";
}
