package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ForeignKeyFunction implements Function
{
    public final boolean enabled;

    public ForeignKeyFunction(final boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setForeignKeyConstraintsEnabled$12(enabled, (SupportSQLiteDatabase)arg); return null;
    }
}
