package androidx.room.lambdas;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Locale;

public final class LocaleFunction implements Function
{
    public final Locale locale;

    public LocaleFunction(final Locale locale)
    {
        this.locale = locale;
    }

    @Override
    public final Object apply(final Object arg)
    {
        AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase._lambda$setLocale$10(locale, (SupportSQLiteDatabase)arg); return null;
    }
}
