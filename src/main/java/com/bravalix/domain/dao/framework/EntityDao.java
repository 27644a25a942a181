/*
 * Maps entity classes to SQLite tables by reflection. The constructor resolves the table and
 * mapped fields through EntityMapper, opens the shared database and creates the class's table if
 * it is missing. insert turns each field into a ContentValues entry, while list builds a SELECT
 * and read turns each row back into a new instance using the matching type rules. One static
 * helper serves every DAO and is rebuilt when a different application context arrives. Its version
 * is EntityDefaults.VERSION plus DaoConfig.version, so DaoConfig must be set before the first
 * open.
 */
package com.bravalix.domain.dao.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravalix.domain.dao.framework.config.DaoConfig;
import com.bravalix.domain.dao.framework.mapper.EntityMapper;
import com.bravalix.domain.dao.framework.util.EntityDefaults;
import com.bravalix.domain.dao.framework.util.SqlClauses;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores the entities of one class in the app's SQLite database, in the table and columns that
 * their annotations name (see EntityMapper). Where and order clauses are passed on as given.
 */
public class EntityDao<T> {

    private static final String DATABASE = "poetry.db";
    /**
     * The single helper behind open, read and replaced only under open's class lock.
     */
    private static Helper helper;

    private final Class<T> type;
    private final String table;
    private final Field[] fields;
    private final SQLiteDatabase db;

    public EntityDao(Context context, Class<T> type) {
        this.type = type;
        table = EntityMapper.getTableName(type);
        fields = EntityMapper.getMappedFields(type);
        db = open(context);
        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so running this on every
        // construction is fine. It also gives classes missing from DaoConfig.entityClasses their
        // table.
        createTable(db, type);
    }

    /**
     * The database, shared by all DAOs of the application; opening it creates the tables of
     * DaoConfig.entityClasses.
     */
    public static synchronized SQLiteDatabase open(Context context) {
        Context app = context.getApplicationContext();
        // Helpers are compared by application context, so different activities of one app share
        // the same helper.
        if (helper == null || helper.context != app) {
            helper = new Helper(app);
        }
        // The first getWritableDatabase for a new file or a higher version runs the helper's
        // onCreate or onUpgrade.
        return helper.getWritableDatabase();
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    public long insert(T entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(entity);
                String column = EntityMapper.getColumnName(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        return db.insert(table, null, values);
    }

    public void delete(String where) {
        db.execSQL("DELETE FROM " + table + SqlClauses.whereClause(where));
    }

    /**
     * The rows that match, in that order; size below 0 lists them all.
     */
    public List<T> list(String where, String order, int offset, int size) {
        String sql = "SELECT * FROM " + table + SqlClauses.whereClause(where) + SqlClauses.orderByClause(order);
        String[] args = null;
        // Only a size of 0 or more adds LIMIT and OFFSET, as bound arguments. list(null,
        // "RANDOM()", 0, 1) gives one random row, while size -1 returns everything and ignores the
        // offset.
        if (size >= 0) {
            sql += " LIMIT ? OFFSET ?";
            args = new String[]{String.valueOf(size), String.valueOf(offset)};
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            // Closing in finally releases the cursor even when read throws.
            cursor.close();
        }
        return list;
    }

    private T read(Cursor cursor) {
        try {
            // Needs a no-argument constructor that newInstance can reach. Failures come out as
            // IllegalStateException.
            T entity = type.newInstance();
            for (Field field : fields) {
                int index = cursor.getColumnIndex(EntityMapper.getColumnName(field));
                if (index < 0) {
                    // A mapped field with no column in the result keeps whatever the new instance
                    // gave it.
                    continue;
                }
                field.setAccessible(true);
                Class<?> kind = field.getType();
                if (cursor.isNull(index)) {
                    // A NULL column sets reference fields to null. Primitive fields keep their
                    // default, such as 0 or false.
                    if (!kind.isPrimitive()) {
                        field.set(entity, null);
                    }
                } else if (kind == int.class || kind == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (kind == long.class || kind == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (kind == boolean.class || kind == Boolean.class) {
                    // Any non-zero integer reads as true, matching the 1 or 0 that insert writes.
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (kind == float.class || kind == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (kind == double.class || kind == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (kind == Date.class) {
                    field.set(entity, new Date(cursor.getLong(index)));
                } else {
                    field.set(entity, cursor.getString(index));
                }
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void createTable(SQLiteDatabase db, Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(EntityMapper.getTableName(type)).append(" (");
        Field[] fields = EntityMapper.getMappedFields(type);
        for (int i = 0; i < fields.length; i++) {
            Class<?> kind = fields[i].getType();
            // float and double fields map to REAL. Other primitives, Number subclasses, Boolean
            // and Date map to INTEGER, and everything else maps to TEXT. For example, a String
            // field becomes TEXT and a Date becomes INTEGER holding milliseconds.
            String sqlType = kind == float.class || kind == Float.class || kind == double.class || kind == Double.class ? "REAL"
                    : kind.isPrimitive() || Number.class.isAssignableFrom(kind) || kind == Boolean.class || kind == Date.class ? "INTEGER"
                    : "TEXT";
            sql.append(i > 0 ? ", " : "").append(EntityMapper.getColumnName(fields[i])).append(' ').append(sqlType);
            if (EntityMapper.isPrimaryKey(fields[i])) {
                sql.append(" PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    private static class Helper extends SQLiteOpenHelper {

        final Context context;

        Helper(Context context) {
            // With VERSION 1 and DaoConfig.version 0, the database version is 1; raising
            // DaoConfig.version triggers onUpgrade.
            super(context, DATABASE, null, EntityDefaults.VERSION + DaoConfig.version);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Creates tables only for the classes listed in DaoConfig.entityClasses at the time
            // the database is first created.
            for (Class<?> type : DaoConfig.entityClasses) {
                createTable(db, type);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Re-running onCreate adds the tables that are missing. Because of IF NOT EXISTS, the
            // columns of existing tables stay unchanged.
            onCreate(db);
        }
    }
}
