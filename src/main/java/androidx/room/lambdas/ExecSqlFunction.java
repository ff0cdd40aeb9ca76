package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecSqlFunction implements Function
{
    public final String sql;
    public final Object[] bindArgs;

    public ExecSqlFunction(final String sql, final Object[] bindArgs)
    {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$execSQL$8(sql, bindArgs, (SupportSQLiteDatabase)arg); return null;
    }
}
