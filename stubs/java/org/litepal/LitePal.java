// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): the static entry points the code calls,
// on a real SQLite database (android.database). Tables follow the model classes (see crud.ModelMapping), so no
// litepal.xml is needed. The application calls LitePal.initialize(context) once at start.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelMapping;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {
    static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        synchronized (LitePal.class) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
            if (helper != null) {
                helper.close();
                helper = null;
            }
            ModelMapping.forgetTables();
        }
    }

    public static SQLiteDatabase getDatabase() {
        synchronized (LitePal.class) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) has not been called");
            }
            if (helper == null) {
                helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        // tables are made on first use of each model class
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
            }
            return helper.getWritableDatabase();
        }
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        ModelMapping.ensureTable(db, modelClass);
        return db;
    }

    private static String table(Class<?> modelClass) {
        return ModelMapping.quote(ModelMapping.tableName(modelClass));
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** Every row, or the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return new FluentQuery().find(modelClass);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return new FluentQuery(conditions).find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return new FluentQuery("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LitePal.class) {
            return db(modelClass).delete(table(modelClass), whereClause(conditions), args(conditions));
        }
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (LitePal.class) {
            return db(modelClass).update(table(modelClass), ModelMapping.quotedColumns(values), whereClause(conditions), args(conditions));
        }
    }

    /** Saves every model in one transaction; false (and nothing kept) when one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        synchronized (LitePal.class) {
            if (collection == null || collection.isEmpty()) {
                return true;
            }
            SQLiteDatabase db = db(collection.iterator().next().getClass());
            db.beginTransaction();
            try {
                for (T model : collection) {
                    if (!model.save()) {
                        return false;
                    }
                }
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        }
    }
}
