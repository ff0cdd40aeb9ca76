package com.quavovex.privolix.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation for PrivoLixDatabase, covering table creation, schema validation and
 * clearing.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrivoLixDatabase_Impl extends PrivoLixDatabase {
    // Refuses to run on the main thread. Deletes rows inside a transaction, then checkpoints the
    // WAL and runs VACUUM only once no outer transaction remains, since VACUUM cannot run inside
    // one.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `maintain_kline_data_coins`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only this table is watched for change notifications; there are no shadow or view tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "maintain_kline_data_coins");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The composite primary key on coin and currency means a pair can be stored only
                // once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `maintain_kline_data_coins` (`coin` TEXT NOT NULL, `currency` TEXT NOT NULL, PRIMARY KEY(`coin`, `currency`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that Room compares on open to detect a schema that no
                // longer matches version 1.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4d48c94e7892eb3d311b1bc13313858')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `maintain_kline_data_coins`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the open handle before invalidation tracking starts, since tracking uses
                // it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the live table with the expected columns, which are both TEXT and NOT NULL,
            // primary key positions 1 and 2, with no foreign keys or indices; any difference fails
            // opening and reports both shapes.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMaintainKlineDataCoins = new HashMap<String, TableInfo.Column>(2);
                _columnsMaintainKlineDataCoins.put("coin", new TableInfo.Column("coin", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMaintainKlineDataCoins.put("currency", new TableInfo.Column("currency", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMaintainKlineDataCoins = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMaintainKlineDataCoins = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMaintainKlineDataCoins = new TableInfo("maintain_kline_data_coins", _columnsMaintainKlineDataCoins, _foreignKeysMaintainKlineDataCoins, _indicesMaintainKlineDataCoins);
                final TableInfo _existingMaintainKlineDataCoins = TableInfo.read(_db, "maintain_kline_data_coins");
                if (! _infoMaintainKlineDataCoins.equals(_existingMaintainKlineDataCoins)) {
                    return new RoomOpenHelper.ValidationResult(false, "maintain_kline_data_coins(com.quavovex.privolix.ipc.data.MaintainKLineDataCoin).\n"
                            + " Expected:\n" + _infoMaintainKlineDataCoins + "\n"
                            + " Found:\n" + _existingMaintainKlineDataCoins);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e4d48c94e7892eb3d311b1bc13313858", "9d9b394a7fb682f461080b04dbb64b9f");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so any schema change has to supply a manual migration.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        return _typeConvertersMap;
    }
}
