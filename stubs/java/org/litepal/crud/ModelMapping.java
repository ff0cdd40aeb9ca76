// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): maps a model class to its table.
// The table is named after the class; each field of a stored type is a column ("id" is the row id), tables and
// new columns are made on first use, and rows are read back into new model objects.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModelMapping {
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<String> READY_TABLES = new HashSet<>();

    private ModelMapping() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static boolean isIdField(Field f) {
        return "id".equalsIgnoreCase(f.getName()) && (f.getType() == long.class || f.getType() == int.class
                || f.getType() == Long.class || f.getType() == Integer.class);
    }

    /** Fields stored as columns, the id field included. */
    public static synchronized List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    Column column = f.getAnnotation(Column.class);
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || (column != null && column.ignore()) || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            fields = Collections.unmodifiableList(fields);
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == byte[].class) {
            return "blob";
        }
        return null;
    }

    /** Creates the table, or adds the columns it lacks, once per process. */
    public static synchronized void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        if (READY_TABLES.contains(table)) {
            return;
        }
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(table))
                    .append(" (id integer primary key autoincrement");
            for (Field f : columnFields(modelClass)) {
                if (!isIdField(f)) {
                    sql.append(", ").append(columnDefinition(f));
                }
            }
            db.execSQL(sql.append(")").toString());
        } else {
            for (Field f : columnFields(modelClass)) {
                if (!isIdField(f) && !existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
                }
            }
        }
        READY_TABLES.add(table);
    }

    private static String columnDefinition(Field f) {
        StringBuilder def = new StringBuilder(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        Column column = f.getAnnotation(Column.class);
        if (column != null) {
            if (!column.nullable()) {
                def.append(" not null");
            }
            if (column.unique()) {
                def.append(" unique");
            }
            if (!column.defaultValue().isEmpty()) {
                def.append(" default '").append(column.defaultValue().replace("'", "''")).append('\'');
            }
        }
        return def.toString();
    }

    /** The values with their column names quoted, as SQLiteDatabase writes them into the statement as given
     *  (a field may be named like an SQL keyword, e.g. "on"). */
    public static ContentValues quotedColumns(ContentValues values) {
        ContentValues quoted = new ContentValues();
        for (java.util.Map.Entry<String, Object> e : values.valueSet()) {
            String k = e.getKey();
            put(quoted, k.startsWith("\"") ? k : quote(k), e.getValue());
        }
        return quoted;
    }

    public static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    /** Forgets which tables exist (after the database file was replaced). */
    public static synchronized void forgetTables() {
        READY_TABLES.clear();
    }

    static Object defaultValue(Class<?> t) {
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        return null;
    }

    static boolean isDefault(Field f, Object value) {
        if (value == null) {
            return true;
        }
        return f.getType().isPrimitive() && value.equals(defaultValue(f.getType()));
    }

    static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Character) {
            values.put(column, value.toString());
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    /**
     * The model's column values. For an update only the fields that differ from their type's default are
     * written, plus the ones named in setToDefault (with the default); a save writes every field.
     */
    static ContentValues values(LitePalSupport model, boolean onlyChanged, Set<String> toDefault) {
        ContentValues values = new ContentValues();
        for (Field f : columnFields(model.getClass())) {
            if (isIdField(f)) {
                continue;
            }
            try {
                Object value = f.get(model);
                if (!onlyChanged || !isDefault(f, value)) {
                    put(values, f.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (toDefault != null) {
            for (Field f : columnFields(model.getClass())) {
                if (!isIdField(f) && toDefault.contains(f.getName().toLowerCase())) {
                    put(values, f.getName(), defaultValue(f.getType()));
                }
            }
        }
        return values;
    }

    static void setId(LitePalSupport model, long id) {
        model.baseObjId = id;
        for (Field f : columnFields(model.getClass())) {
            if (isIdField(f)) {
                try {
                    Class<?> t = f.getType();
                    f.set(model, t == int.class || t == Integer.class ? (Object) (int) id : (Object) id);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A new model object holding the cursor's current row. */
    public static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        T model = instantiate(modelClass);
        for (Field f : columnFields(modelClass)) {
            int index = cursor.getColumnIndex(isIdField(f) ? "id" : f.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            try {
                f.set(model, read(cursor, index, f.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        }
        return model;
    }

    static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    /** Uses the no-argument constructor, else the shortest one with placeholder arguments (fields are set after). */
    static <T> T instantiate(Class<T> modelClass) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
                if (c.isSynthetic()) {
                    continue;
                }
                if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                    best = c;
                }
            }
            if (best == null) {
                throw new IllegalStateException("No constructor for " + modelClass.getName());
            }
            best.setAccessible(true);
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == String.class ? "" : defaultValue(types[i]);
            }
            return modelClass.cast(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
        }
    }
}
