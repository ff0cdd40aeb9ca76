package privolix.kline.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.database.PrivoLixDatabase;
import com.quavovex.privolix.data.database.KLineDataDao;
import com.quavovex.privolix.util.consumer.Consumer;
import com.quavovex.privolix.util.log.LogTime;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.thread.ExecutorUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public final class KLineTableStore {

    /**
     * Runs the DDL on the write-table scheduler and delivers true or false on the main thread. A
     * null consumer is allowed, and then the result is dropped.
     */
    public static Disposable createTable(final String tableName, final Consumer<Boolean> consumer) {
        final long startTime = LogTime.getLogTime();
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            try {
                String sql = buildCreateTableSql(tableName);
                PrivoLixDatabase.getWriteableDatabase().execSQL(sql);
            } catch (SQLiteException e) {
                MyLog.printStackTrace(e);
                emitter.onNext(false);
                emitter.onComplete();
                return;
            }
            emitter.onNext(true);
            emitter.onComplete();
            final long elapsedMillis = LogTime.getElapsedMillis(startTime);
            MyLog.d(KLineDataDao.TAG, "createTable",
                    "tableName", tableName, "elapsedMillis", elapsedMillis);

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ExecutorUtils.getWriteDBTableScheduler())
                .subscribe(result -> {
                    if (consumer != null) {
                        consumer.accept(result);
                    }
                });
    }

    /**
     * The table name is concatenated straight into the SQL, so callers must pass a valid
     * identifier. "time" is the primary key, and a row with the same time replaces the old row
     * instead of failing.
     */
    public static String buildCreateTableSql(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName +
                " ("
                + "time" + " INTEGER PRIMARY KEY ON CONFLICT REPLACE,"
                + "open" + " TEXT,"
                + "high" + " TEXT,"
                + "low" + " TEXT,"
                + "close" + " TEXT,"
                + "volume" + " TEXT,"
                + "is_real_time" + " BOOLEAN"
                + ")";
    }

    /**
     * Inserts the whole collection in one transaction. If any row fails or throws, nothing is
     * committed. An empty collection commits an empty transaction and reports true.
     */
    public static Disposable insertAll(final String tableName, final Collection<KLineData> collection, final Consumer<Boolean> consumer) {
        final long startTime = LogTime.getLogTime();
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            SupportSQLiteDatabase writeableDatabase = PrivoLixDatabase.getWriteableDatabase();
            writeableDatabase.beginTransaction();
            try {
                for (KLineData lineData : collection) {
                    // Returning here skips setTransactionSuccessful, so the finally block rolls
                    // back every row inserted before this one.
                    if (!insertRow(writeableDatabase, tableName, lineData)) {
                        emitter.onNext(false);
                        emitter.onComplete();
                        return;
                    }
                }
                writeableDatabase.setTransactionSuccessful();
                emitter.onNext(true);
                emitter.onComplete();
            } catch (Exception e) {
                MyLog.printStackTrace(e);
                emitter.onNext(false);
                emitter.onComplete();
            } finally {
                // Always ends the transaction, including on the early return, so the connection is
                // never left inside an open transaction.
                writeableDatabase.endTransaction();
            }

            // Reached only on success or exception. A failed row returns early, so it skips this
            // timing log.
            final long elapsedMillis = LogTime.getElapsedMillis(startTime);
            MyLog.d(KLineDataDao.TAG, "insertAll",
                    "tableName", tableName, "elapsedMillis", elapsedMillis,
                    "insert kLineDataList size", collection.size());

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ExecutorUtils.getWriteDBTableScheduler())
                .subscribe(result -> {
                    if (consumer != null) {
                        consumer.accept(result);
                    }
                });
    }

    /**
     * Column order must match buildCreateTableSql, because queryKLines reads by position. Returns
     * false only when insert reports -1.
     */
    public static boolean insertRow(SupportSQLiteDatabase sqLiteDatabase, String tableName, KLineData lineData) throws SQLiteException {
        ContentValues values = new ContentValues();
        values.put("time", lineData.getTime());
        values.put("open", lineData.getOpen());
        values.put("high", lineData.getHigh());
        values.put("low", lineData.getLow());
        values.put("close", lineData.getClose());
        values.put("volume", lineData.getVolume());
        values.put("is_real_time", lineData.getIsRealTimeInt());
        long insertResult;
        // CONFLICT_REPLACE overwrites any stored candle with the same time. Re-inserting an
        // updated or real-time bar therefore replaces it instead of adding a duplicate.
        insertResult = sqLiteDatabase.insert(tableName, SQLiteDatabase.CONFLICT_REPLACE, values);
        return insertResult != -1;
    }

    /**
     * before <= 0 means no upper time bound. Example: size 3, before 1000, stored times 400..1200
     * gives the three newest rows under 1000, e.g. 700, 800, 900, ascending.
     */
    public static Disposable queryKLines(String tableName, int size, long before, Consumer<ArrayList<KLineData>> consumer) {
        final long startTime = LogTime.getLogTime();
        return Observable.create((ObservableEmitter<ArrayList<KLineData>> emitter) -> {
            ArrayList<KLineData> kLineDataList = new ArrayList<>();
            Cursor cursor;
            try {
                // newest rows (optionally before a given time), returned in ascending time order
                String sql = "SELECT * FROM (SELECT * FROM " + tableName + (before > 0 ? (" WHERE " + "time" + "<" + before) : "") + " ORDER BY " + "time" + " DESC LIMIT " + size + ")" + " ORDER BY " + "time" + " ASC";
                cursor = PrivoLixDatabase.getReadableDatabase().query(sql);
            } catch (Exception e) {
                MyLog.printStackTrace(e);
                emitter.onNext(kLineDataList);
                emitter.onComplete();
                return;
            }

            // Column indexes 0 to 6 depend on SELECT * following the CREATE TABLE column order.
            while (cursor.moveToNext()) {
                KLineData kLineData = new KLineData();
                kLineData.setTime(cursor.getLong(0));
                kLineData.setOpen(cursor.getString(1));
                kLineData.setHigh(cursor.getString(2));
                kLineData.setLow(cursor.getString(3));
                kLineData.setClose(cursor.getString(4));
                kLineData.setVolume(cursor.getString(5));
                kLineData.setIsRealTime(cursor.getInt(6));
                kLineDataList.add(kLineData);
            }
            cursor.close();
            emitter.onNext(kLineDataList);
            emitter.onComplete();

            final long elapsedMillis = LogTime.getElapsedMillis(startTime);
            MyLog.d(KLineDataDao.TAG, "query",
                    "tableName", tableName, "size", size, "before", before,
                    "elapsedMillis", elapsedMillis, "result kLineDataList size", kLineDataList.size());

        }).timeout(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ExecutorUtils.getExternalRequestScheduler())
                .subscribe((ArrayList<KLineData> list) -> consumer.accept(list), e -> {
                    final long elapsedMillis = LogTime.getElapsedMillis(startTime);
                    MyLog.d(KLineDataDao.TAG, "query timeout",
                            "tableName", tableName, "size", size, "before", before,
                            "elapsedMillis", elapsedMillis);
                    consumer.accept(new ArrayList<>());
                    MyLog.printStackTrace(e);
                });
    }
}
