package com.quavovex.privolix.ipc.data;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import com.quavovex.privolix.ipc.MessagePayload;

import java.util.Objects;

/**
 * Room entity and IPC payload in one class. The coin and currency pair forms the primary key, so
 * each pair is stored at most once.
 */
@Entity(tableName = "maintain_kline_data_coins", primaryKeys = {"coin", "currency"})
public final class MaintainKLineDataCoin implements MessagePayload
{
    // @Ignore keeps Room from treating the parcel plumbing, setters and overrides as columns or
    // constructors.
    @Ignore
    public static final Creator<MaintainKLineDataCoin> CREATOR = new Creator<MaintainKLineDataCoin>() {
        @Override
        public MaintainKLineDataCoin createFromParcel(Parcel in) {
            return new MaintainKLineDataCoin(in);
        }

        @Override
        public MaintainKLineDataCoin[] newArray(int size) {
            return new MaintainKLineDataCoin[size];
        }
    };

    @NonNull
    @ColumnInfo(name = "coin")
    private String mCoin;

    @NonNull
    @ColumnInfo(name = "currency")
    private String mCurrency;

    // This is the constructor Room uses to rebuild rows.
    public MaintainKLineDataCoin(@NonNull String coin, @NonNull String currency)
    {
        mCoin = coin;
        mCurrency = currency;
    }

    @NonNull
    public String getCoin()
    {
        return mCoin;
    }

    @NonNull
    public String getCurrency()
    {
        return mCurrency;
    }

    @Ignore
    public void setCoin(@NonNull String coin)
    {
        mCoin = coin;
    }

    @Ignore
    public void setCurrency(@NonNull String currency)
    {
        mCurrency = currency;
    }

    @Ignore
    public MaintainKLineDataCoin(Parcel in)
    {
        // Both fields are non-null primary-key columns, so a null read from the parcel fails
        // immediately instead of being stored.
        mCoin = Objects.requireNonNull(in.readString());
        mCurrency = Objects.requireNonNull(in.readString());
    }

    @Ignore
    @NonNull
    @Override
    public String toString()
    {
        return "MaintainKLineDataCoin{" +
                "mCoin='" + mCoin + '\'' +
                ", mCurrency='" + mCurrency + '\'' +
                '}';
    }

    // Equality uses the same two fields as the primary key, so it stays consistent with hashCode.
    @Ignore
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // An exact class check rather than instanceof keeps equality symmetric. The class is final
        // in any case.
        if (null == obj || MaintainKLineDataCoin.class != obj.getClass())
        {
            return false;
        }


        MaintainKLineDataCoin other = (MaintainKLineDataCoin) obj;
        return mCoin.equals(other.mCoin)
                && mCurrency.equals(other.mCurrency);
    }

    @Ignore
    @Override
    public int hashCode()
    {
        return Objects.hash(mCoin, mCurrency);
    }

    @Ignore
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Ignore
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mCoin);
        dest.writeString(mCurrency);
    }
}
