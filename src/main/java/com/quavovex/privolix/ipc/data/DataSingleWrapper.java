package com.quavovex.privolix.ipc.data;

import android.os.Parcel;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.AccountData;
import com.quavovex.privolix.data.bean.DepthDataWrapper;
import com.quavovex.privolix.data.bean.FundRateData;
import com.quavovex.privolix.data.bean.IndexPriceData;
import com.quavovex.privolix.data.bean.MarkPriceData;
import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.CastUtils;

public final class DataSingleWrapper<T extends MessagePayload> extends BaseDataWrapper<T>
{
    public static final Creator<DataSingleWrapper<?>> CREATOR = new Creator<DataSingleWrapper<?>>() {
        @Override
        public DataSingleWrapper<?> createFromParcel(Parcel in) {
            return new DataSingleWrapper<>(in);
        }

        @Override
        public DataSingleWrapper<?>[] newArray(int size) {
            return new DataSingleWrapper[size];
        }
    };
    private T mDataSingle;

    /**
     * With this constructor, coin and currency are empty strings rather than null.
     */
    public DataSingleWrapper(DataType dataType, PushType pushType, T dataSingle)
    {
        this(dataType, pushType, "", "", dataSingle);
    }

    public DataSingleWrapper(DataType dataType, String coin, String currency, T dataSingle)
    {
        this(dataType, PushType.UNKNOWN, coin, currency, dataSingle);
    }

    public DataSingleWrapper(DataType dataType, PushType pushType, String coin, String currency, T dataSingle)
    {
        super(dataType, pushType, coin, currency);
        mDataSingle = dataSingle;
    }

    /**
     * Only the data types listed below can be read back. Any other type throws.
     */
    public DataSingleWrapper(Parcel in)
    {
        super(in);
        Creator creator;
        switch (mDataType)
        {
            case TICKER:
                creator = TickerData.CREATOR;
                break;
            case DEPTH:
                creator = DepthDataWrapper.CREATOR;
                break;
            case INDEX_PRICE:
                creator = IndexPriceData.CREATOR;
                break;
            case MARK_PRICE:
                creator = MarkPriceData.CREATOR;
                break;
            case FUND_RATE:
                creator = FundRateData.CREATOR;
                break;
            case ACCOUNT:
                creator = AccountData.CREATOR;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mDataType);
        }
        // The element is read with no null marker, so the writer must always provide a non-null
        // value.
        mDataSingle = (T) CastUtils.cast(creator.createFromParcel(in));
    }

    public T getData()
    {
        return mDataSingle;
    }

    public void setData(T dataSingle)
    {
        mDataSingle = dataSingle;
    }

    @Override
    public String toString()
    {
        return "DataSingleWrapper{" +
                "mDataType=" + mDataType +
                ", mPushType=" + mPushType +
                ", mCoin='" + mCoin + '\'' +
                ", mCurrency='" + mCurrency + '\'' +
                ", mDataSingle=" + mDataSingle +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // A null element throws here. There is no presence flag, so the reader always expects a
        // value.
        mDataSingle.writeToParcel(dest, flags);
    }
}
