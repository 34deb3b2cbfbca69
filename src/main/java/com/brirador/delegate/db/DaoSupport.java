/*
 * Keeps beans in SQLite through reflection. The constructor creates the table if needed and caches
 * the fields marked SqlField. insert reads those fields into ContentValues, and select builds a
 * new bean for each cursor row and writes the matching columns back. Both sides walk the same
 * field list and map types the same way, so each field is written and read under a column of its
 * own name. Instances come from DaoSupportFactory, one for each bean class, all on one shared
 * database.
 */
package com.brirador.delegate.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirador.delegate.db.annotation.SqlField;
import com.brirador.delegate.db.annotation.SqlTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the beans of one {@link SqlTable} class in a table named after the class, one column per
 * {@link SqlField} field (int, long, double, float, boolean, String).
 */
public class DaoSupport<T> {
    private final SQLiteDatabase mDatabase;
    private final Class<T> mClazz;
    private final String mTable;
    /**
     * Holds only the fields marked SqlField, in getDeclaredFields order; insert and select both
     * walk this list.
     */
    private final List<Field> mFields = new ArrayList<>();

    DaoSupport(SQLiteDatabase database, Class<T> clazz) {
        mDatabase = database;
        mClazz = clazz;
        // The table is named by the simple class name, so two bean classes with the same simple
        // name in different packages share one table.
        mTable = clazz.getSimpleName();
        StringBuilder sql = new StringBuilder("create table if not exists ").append(mTable)
                .append(" (id integer primary key autoincrement");
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(SqlField.class)) {
                field.setAccessible(true);
                mFields.add(field);
                // For example, a class Note with SqlField fields String title and int count gives
                // "create table if not exists Note (id integer primary key autoincrement, title
                // text, count integer)". Inherited fields are left out, because getDeclaredFields
                // lists only the class's own fields.
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
        }
        mDatabase.execSQL(sql.append(')').toString());
    }

    /** Stores the bean as a new row; the row id, or -1 on failure. */
    public long insert(T bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : mFields) {
                Object value = field.get(bean);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0, which read turns back into a boolean with !=
                    // 0.
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    // Other numbers, such as int and long, are stored as a long.
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mDatabase.insert(mTable, null, values);
    }

    /** The beans of the rows that the query selects. */
    public List<T> select(String sql) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = mDatabase.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor that reflection can reach; if it fails, the
                // ReflectiveOperationException surfaces as IllegalStateException.
                T bean = mClazz.newInstance();
                for (Field field : mFields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A column missing from the query, or holding NULL, leaves the field at the
                    // value the constructor gave it.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(bean, read(cursor, index, field.getType()));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Runs the delete statement. */
    public void delete(String sql) {
        mDatabase.execSQL(sql);
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "real";
        }
        return "text";
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
