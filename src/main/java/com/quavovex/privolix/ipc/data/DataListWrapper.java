package com.quavovex.privolix.ipc.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.DealData;
import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.bean.MarketData;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.CastUtils;

import java.util.ArrayList;

public final class DataListWrapper<T extends MessagePayload> extends BaseDataWrapper<T>
{
    public static final Creator<DataListWrapper<?>> CREATOR = new Creator<DataListWrapper<?>>() {
        @Override
        public DataListWrapper<?> createFromParcel(Parcel in) {
            return new DataListWrapper<>(in);
        }

        @Override
        public DataListWrapper<?>[] newArray(int size) {
            return new DataListWrapper[size];
        }
    };
    private ArrayList<T> mDataList = new ArrayList<>();

    /**
     * With this constructor, coin and currency are empty strings rather than null.
     */
    public DataListWrapper(DataType dataType, PushType pushType, ArrayList<T> dataList)
    {
        this(dataType, pushType, "", "", dataList);
    }

    public DataListWrapper(DataType dataType, String coin, String currency, ArrayList<T> dataList)
    {
        this(dataType, PushType.UNKNOWN, coin, currency, dataList);
    }

    public DataListWrapper(DataType dataType, PushType pushType, String coin, String currency, ArrayList<T> dataList)
    {
        super(dataType, pushType, coin, currency);
        mDataList = dataList;
    }

    /**
     * Only MARKET, DEAL and KLINE lists can be read back. Any other data type throws, even though
     * writing such a list succeeds.
     */
    public DataListWrapper(Parcel in)
    {
        super(in);
        Creator creator;
        switch (mDataType)
        {
            case MARKET:
                creator = MarketData.CREATOR;
                break;
            case DEAL:
                creator = DealData.CREATOR;
                break;
            case KLINE:
                creator = KLineData.CREATOR;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + mDataType);
        }
        // Reads into the list created by the field initializer, so the result is never null, even
        // if a null list was written.
        in.readTypedList(mDataList, (Creator<T>) CastUtils.cast(creator));
    }

    public ArrayList<T> getDataList()
    {
        return mDataList;
    }

    /**
     * Returns 0 when the list has been set to null.
     */
    public int getDataListSize()
    {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setDataList(ArrayList<T> dataList)
    {
        mDataList = dataList;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "DataListWrapper{" +
                "mDataType=" + mDataType +
                ", mPushType=" + mPushType +
                ", mCoin='" + mCoin + '\'' +
                ", mCurrency='" + mCurrency + '\'' +
                ", dataListSize=" + getDataListSize() +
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
        // A null list is written as a null marker, which the reader turns into an empty list.
        dest.writeTypedList(mDataList);
    }
}
