package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MaxSqlCacheSizeFunction implements Function
{
    
    public final int cacheSize;

    public MaxSqlCacheSizeFunction(final int cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setMaxSqlCacheSize$11(cacheSize, (SupportSQLiteDatabase)arg); return null;
    }
}
