// Stand-in for LitePal (org.litepal.guolindev:core 3.x, not on Maven Central): base class of stored models, with the
// row operations the code calls. An update writes only the fields that differ from their type's default, plus those
// named in setToDefault.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePalSupport {
    long baseObjId;
    private final Set<String> fieldsToSetToDefault = new HashSet<>();

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Forgets the row this model was saved to, so the next save inserts a new row. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = LitePal.getDatabase();
        ModelMapping.ensureTable(db, getClass());
        return db;
    }

    private String table() {
        return ModelMapping.quote(ModelMapping.tableName(getClass()));
    }

    /** Inserts the model, or writes all its fields over its row when it was saved before. */
    public boolean save() {
        synchronized (LitePal.class) {
            SQLiteDatabase db = db();
            ContentValues values = ModelMapping.values(this, false, null);
            if (isSaved()) {
                return db.update(table(), ModelMapping.quotedColumns(values), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = db.insert(table(), null, ModelMapping.quotedColumns(values));
            if (id == -1) {
                return false;
            }
            ModelMapping.setId(this, id);
            return true;
        }
    }

    /** Saves over every row matching the conditions, or inserts when none match. */
    public boolean saveOrUpdate(String... conditions) {
        synchronized (LitePal.class) {
            if (conditions == null || conditions.length == 0) {
                return save();
            }
            List<Long> ids = new ArrayList<>();
            try (Cursor c = db().query(table(), new String[]{"id"}, conditions[0], args(conditions), null, null, null)) {
                while (c.moveToNext()) {
                    ids.add(c.getLong(0));
                }
            }
            if (ids.isEmpty()) {
                return save();
            }
            boolean ok = true;
            for (long id : ids) {
                baseObjId = id;
                ok &= save();
            }
            ModelMapping.setId(this, ids.get(0));
            return ok;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(() -> saveOrUpdate(conditions));
    }

    public int update(long id) {
        synchronized (LitePal.class) {
            ContentValues values = ModelMapping.values(this, true, fieldsToSetToDefault);
            fieldsToSetToDefault.clear();
            if (values.size() == 0) {
                return 0;
            }
            return db().update(table(), ModelMapping.quotedColumns(values), "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public UpdateOrDeleteExecutor updateAsync(final long id) {
        return new UpdateOrDeleteExecutor(() -> update(id));
    }

    public int updateAll(String... conditions) {
        synchronized (LitePal.class) {
            ContentValues values = ModelMapping.values(this, true, fieldsToSetToDefault);
            fieldsToSetToDefault.clear();
            if (values.size() == 0) {
                return 0;
            }
            return db().update(table(), ModelMapping.quotedColumns(values), where(conditions), args(conditions));
        }
    }

    /** The named field is written with its type's default value by the next update. */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName.toLowerCase());
    }

    public int delete() {
        synchronized (LitePal.class) {
            if (!isSaved()) {
                return 0;
            }
            int rows = db().delete(table(), "id = ?", new String[]{String.valueOf(baseObjId)});
            baseObjId = 0;
            return rows;
        }
    }

    public UpdateOrDeleteExecutor deleteAsync() {
        return new UpdateOrDeleteExecutor(this::delete);
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
