package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomCreateCallbackFunction implements Function
{
    public final RoomDatabase database;

    public RoomCreateCallbackFunction(final RoomDatabase database)
    {
        this.database = database;
    }

    @Override
    public final Object apply(final Object arg)
    {
        database.a((SupportSQLiteDatabase)arg); return null;
    }
}
