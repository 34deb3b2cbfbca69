/*
 * Maps each cursor row to a new instance of the given class by matching column names,
 * case-insensitively, to its public non-static non-final fields and converting by field type.
 * sql2VO runs a query, keeps the first mapped row and closes the cursor.
 */
package com.brirador.wygljava.agent.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 查询结果（Cursor）转实体：列名对应实体的公共字段（不区分大小写）
 */
public class ConvertHelper {

    public static <T> List<T> cursor2VOList(Cursor cursor, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        // Keys are lower-cased with Locale.ROOT so matching does not depend on the device locale;
        // fields whose names differ only by case overwrite one another.
        Map<String, Field> fields = new HashMap<>();
        for (Field field : cls.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                fields.put(field.getName().toLowerCase(Locale.ROOT), field);
            }
        }
        String[] columns = cursor.getColumnNames();
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-arg constructor; failure is rethrown as
                // IllegalArgumentException.
                T vo = cls.newInstance();
                for (int i = 0; i < columns.length; i++) {
                    Field field = fields.get(columns[i].toLowerCase(Locale.ROOT));
                    // NULL values and columns with no matching field are skipped, so those fields
                    // keep what the constructor gave them.
                    if (field != null && !cursor.isNull(i)) {
                        setField(vo, field, cursor, i);
                    }
                }
                list.add(vo);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
        return list;
    }

    /** 执行查询（args为查询参数）并取第一行，没有数据时返回null */
    public static <T> T sql2VO(SQLiteDatabase db, String sql, Class<T> cls, String... args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            // Maps every row even though only the first is returned; the cursor is closed even
            // when mapping throws.
            List<T> list = cursor2VOList(cursor, cls);
            return list.isEmpty() ? null : list.get(0);
        } finally {
            cursor.close();
        }
    }

    private static void setField(Object vo, Field field, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> type = field.getType();
        // Field types not listed below are left unchanged.
        if (type == String.class) {
            field.set(vo, cursor.getString(i));
        } else if (type == int.class || type == Integer.class) {
            field.set(vo, cursor.getInt(i));
        } else if (type == long.class || type == Long.class) {
            field.set(vo, cursor.getLong(i));
        } else if (type == short.class || type == Short.class) {
            field.set(vo, cursor.getShort(i));
        } else if (type == byte.class || type == Byte.class) {
            // Narrowing cast: a stored 300 becomes 44.
            field.set(vo, (byte) cursor.getInt(i));
        } else if (type == double.class || type == Double.class) {
            field.set(vo, cursor.getDouble(i));
        } else if (type == float.class || type == Float.class) {
            field.set(vo, cursor.getFloat(i));
        } else if (type == boolean.class || type == Boolean.class) {
            // Only "1" or "true" in any case give true; "0", "yes" or other text give false.
            String value = cursor.getString(i);
            field.set(vo, "1".equals(value) || "true".equalsIgnoreCase(value));
        } else if (type == Date.class) {
            // Unparseable text becomes the invalid-date marker from DataUtils.getDate, not null.
            field.set(vo, DataUtils.getDate(cursor.getString(i)));
        } else if (type == BigDecimal.class) {
            // Non-numeric text makes the BigDecimal or BigInteger constructor throw
            // NumberFormatException, which is not caught here.
            field.set(vo, new BigDecimal(cursor.getString(i)));
        } else if (type == BigInteger.class) {
            field.set(vo, new BigInteger(cursor.getString(i)));
        }
    }
}
