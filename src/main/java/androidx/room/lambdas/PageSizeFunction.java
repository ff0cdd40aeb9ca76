package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PageSizeFunction implements Function
{
    public final long pageSize;

    public PageSizeFunction(final long pageSize)
    {
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setPageSize$3(pageSize, (SupportSQLiteDatabase)arg); return null;
    }
}
