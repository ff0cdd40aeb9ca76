package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class VersionFunction implements Function
{
    public final int version;

    public VersionFunction(final int version)
    {
        this.version = version;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setVersion$1(version, (SupportSQLiteDatabase)arg); return null;
    }
}
