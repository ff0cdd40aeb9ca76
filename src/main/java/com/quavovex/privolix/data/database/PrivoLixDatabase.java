package com.quavovex.privolix.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.quavovex.privolix.ipc.data.MaintainKLineDataCoin;

/**
 * Room database holding a single entity table; version 1 with no exported schema, so a schema
 * change needs a version bump and a migration.
 */
@Database(entities = {MaintainKLineDataCoin.class}, version = 1, exportSchema = false)
public abstract class PrivoLixDatabase extends RoomDatabase {

    private static PrivoLixDatabase sPrivoLixDatabase;

    // Requires open() to have been called first; until then the static field is null.
    public static SupportSQLiteDatabase getReadableDatabase() {
        return sPrivoLixDatabase.getOpenHelper().getReadableDatabase();
    }

    public static SupportSQLiteDatabase getWriteableDatabase() {
        return sPrivoLixDatabase.getOpenHelper().getWritableDatabase();
    }

    // Builds the database named "api_booster"; calling again replaces the held instance.
    public static void open(Context context) {
        sPrivoLixDatabase = Room.databaseBuilder(context, PrivoLixDatabase.class, "api_booster").build();
    }

}
