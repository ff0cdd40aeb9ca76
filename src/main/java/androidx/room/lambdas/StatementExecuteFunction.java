package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StatementExecuteFunction implements Function
{
    public static final StatementExecuteFunction INSTANCE = new StatementExecuteFunction();

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement._lambda$execute$1((SupportSQLiteStatement)arg); return null;
    }
}
