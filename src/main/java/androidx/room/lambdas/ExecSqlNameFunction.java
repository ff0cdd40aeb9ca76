package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ExecSqlNameFunction implements Function
{

    public final String sql;

    public ExecSqlNameFunction(final String sql)
    {
        this.sql = sql;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$execSQL$7(sql, (SupportSQLiteDatabase)arg); return null;
    }
}
