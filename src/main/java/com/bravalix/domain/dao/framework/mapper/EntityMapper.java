package com.bravalix.domain.dao.framework.mapper;

import android.text.TextUtils;

import com.zalvatia.util.common.ReflectUtils;
import com.bravalix.domain.dao.framework.annotation.Column;
import com.bravalix.domain.dao.framework.annotation.DbIgnore;
import com.bravalix.domain.dao.framework.annotation.Id;
import com.bravalix.domain.dao.framework.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * This {@code Mapper} implements the work for map data of entity fields or table columns
 * That was a Helper for Database
 */
public class EntityMapper {

    /**
     * get all necessary field for insert or update
     * @param cls the entity class
     * @return a array of fields with this filter: {@link #isMappedField(Field, boolean)}
     */
    public static Field[] getMappedFields(Class<?> cls) {
        List<Field> fieldList = new ArrayList<Field>();
        // If any field has @Column, only @Column or @Id fields are mapped; with no @Column
        // anywhere, every eligible field is mapped.
        boolean useColumnfield = false;
        for (Field field : ReflectUtils.getFields(cls)) {
            if (field.isAnnotationPresent(Column.class)) {
                useColumnfield = true;
                break;
            }
        }
        for (Field field : ReflectUtils.getFields(cls)) {
            if (isMappedField(field, useColumnfield)) {
                fieldList.add(field);
            }
        }
        return fieldList.toArray(new Field[0]);
    }

    public static boolean isMappedField(Field field, boolean useColumnfield) {
        int modifiers = field.getModifiers();
        return !Modifier.isFinal(modifiers)
                && !Modifier.isStatic(modifiers)
                && !Modifier.isTransient(modifiers)
                && !field.isAnnotationPresent(DbIgnore.class)
                && (!useColumnfield || (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class))); // named field
    }

    /**
     * Get the column name for db insert or where
     * @param field the target field
     * @return column name
     */
    public static String getColumnName(Field field) {
        // Lookup order is the non-empty @Column value, then the non-empty @Id value, then the
        // field name. An empty value falls through and never gives an empty column name.
        if (field.isAnnotationPresent(Column.class)) {
            Column columnAnnotation = field.getAnnotation(Column.class);
            if (!TextUtils.isEmpty(columnAnnotation.value())) {
                return columnAnnotation.value();
            }
        }
        if (field.isAnnotationPresent(Id.class)) {
            Id idAnnotation = field.getAnnotation(Id.class);
            if (!TextUtils.isEmpty(idAnnotation.value())) {
                return idAnnotation.value();
            }
        }
        return field.getName();
    }

    /**
     * get table name from annotation or class name
     * @param cls class for table map
     * @return a table name
     */
    public static String getTableName(Class<?> cls) {
        if (cls.isAnnotationPresent(Table.class)) {
            Table annotation = cls.getAnnotation(Table.class);
            // An empty @Table value falls back to the simple class name, which carries no package
            // or outer class name.
            if (annotation.value().length() > 0) {
                return annotation.value();
            }
        }
        return cls.getSimpleName();
    }

    /**
     * Check the field is id or not
     * @return true if the field has {@link Id} or {@link Column}#id = true
     */
    public static boolean isPrimaryKey(Field field) {
        // Either annotation marks a key on its own. A @Column with id = true needs no @Id, and @Id
        // needs no @Column.
        return field.isAnnotationPresent(Id.class) || (field.isAnnotationPresent(Column.class) && field.getAnnotation(Column.class).id());
    }

}
