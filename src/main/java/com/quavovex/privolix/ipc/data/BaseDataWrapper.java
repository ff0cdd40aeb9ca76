package com.quavovex.privolix.ipc.data;

import android.os.Parcel;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Common header for data payloads. Subclasses must write this header first and then their own
 * fields, because subclass readers pick a creator based on mDataType.
 */
public abstract class BaseDataWrapper<T> implements MessagePayload
{
    public DataType mDataType;
    public PushType mPushType;
    public String mCoin;
    public String mCurrency;

    public BaseDataWrapper(DataType dataType, PushType pushType, String coin, String currency)
    {
        mDataType = dataType;
        mPushType = pushType;
        mCoin = coin;
        mCurrency = currency;
    }

    /**
     * Enums are read back by ordinal, so DataType and PushType must keep the same order in both
     * processes.
     */
    public BaseDataWrapper(Parcel in)
    {
        mDataType = DataType.values()[in.readInt()];
        mPushType = PushType.values()[in.readInt()];
        mCoin = in.readString();
        mCurrency = in.readString();
    }

    public String getCoin()
    {
        return mCoin;
    }

    public String getCurrency()
    {
        return mCurrency;
    }

    public DataType getDataType()
    {
        return mDataType;
    }

    public PushType getPushType()
    {
        return mPushType;
    }

    public void setCoin(String coin)
    {
        mCoin = coin;
    }

    public void setCurrency(String currency)
    {
        mCurrency = currency;
    }

    public void setDataType(DataType dataType)
    {
        mDataType = dataType;
    }

    public void setPushType(PushType pushType)
    {
        mPushType = pushType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null data type or push type throws here.
        dest.writeInt(mDataType.ordinal());
        dest.writeInt(mPushType.ordinal());
        dest.writeString(mCoin);
        dest.writeString(mCurrency);
    }
}
