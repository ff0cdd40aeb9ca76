// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): a query built from where(...) and
// order(...), run against a model's table. Values are bound as parameters.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String where;
    private final String[] args;
    private String orderBy;

    FluentQuery(String... conditions) {
        where = conditions == null || conditions.length == 0 ? null : conditions[0];
        args = conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    private Cursor query(SQLiteDatabase db, Class<?> modelClass, String columns, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(ModelMapping.quote(ModelMapping.tableName(modelClass)));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return db.rawQuery(sql.toString(), args);
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        ModelMapping.ensureTable(db, modelClass);
        return db;
    }

    public <T> List<T> find(Class<T> modelClass) {
        synchronized (LitePal.class) {
            List<T> list = new ArrayList<>();
            try (Cursor c = query(db(modelClass), modelClass, "*", null)) {
                while (c.moveToNext()) {
                    list.add(ModelMapping.fromCursor(modelClass, c));
                }
            }
            return list;
        }
    }

    public <T> T findFirst(Class<T> modelClass) {
        synchronized (LitePal.class) {
            if (orderBy == null) {
                orderBy = "id";
            }
            try (Cursor c = query(db(modelClass), modelClass, "*", "1")) {
                return c.moveToFirst() ? ModelMapping.fromCursor(modelClass, c) : null;
            }
        }
    }

    public int count(Class<?> modelClass) {
        synchronized (LitePal.class) {
            try (Cursor c = query(db(modelClass), modelClass, "count(1)", null)) {
                return c.moveToFirst() ? c.getInt(0) : 0;
            }
        }
    }

    /** The largest value of the column among the matching rows (0 when none). */
    @SuppressWarnings("unchecked")
    public <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        synchronized (LitePal.class) {
            try (Cursor c = query(db(modelClass), modelClass, "max(" + ModelMapping.quote(columnName) + ")", null)) {
                c.moveToFirst();
                if (columnType == int.class || columnType == Integer.class) return (T) Integer.valueOf(c.getInt(0));
                if (columnType == long.class || columnType == Long.class) return (T) Long.valueOf(c.getLong(0));
                if (columnType == float.class || columnType == Float.class) return (T) Float.valueOf(c.getFloat(0));
                if (columnType == double.class || columnType == Double.class) return (T) Double.valueOf(c.getDouble(0));
                return (T) c.getString(0);
            }
        }
    }
}
