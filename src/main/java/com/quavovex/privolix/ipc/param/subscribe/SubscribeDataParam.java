package com.quavovex.privolix.ipc.param.subscribe;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.param.BaseFetchDataParam;

public class SubscribeDataParam extends BaseFetchDataParam {
    
    public PushType mPushType;
    public String mCoin;
    public String mCurrency;
    
    public boolean mIsSendHttpRequestFollowSubscribe;
    
    public int mMinInterval;
    
    /**
     * Defaults are chosen so parceling never meets a null push type. mMinInterval starts at 0.
     */
    public SubscribeDataParam(DataType dataType) {
        super(null, dataType);
        mPushType = PushType.UNKNOWN;
        mCoin = "";
        mCurrency = "";
        mIsSendHttpRequestFollowSubscribe = true;
    }
    
    @Override
    public boolean checkIsValid() {
        boolean isValid = false;
        
        switch (mDataType) {
            case FUND_RATE:
            case MARK_PRICE:
            case INDEX_PRICE:
            case TICKER:
            case DEPTH:
            case DEAL:
            case KLINE:
                // Market-specific types need a coin/currency pair. The constructor's empty-string
                // defaults fail this check until both are set.
                isValid = !TextUtils.isEmpty(mCoin) && !TextUtils.isEmpty(mCurrency);
                break;
            case MARKET:
            case ACCOUNT:
                // MARKET and ACCOUNT are keyed by push type instead of symbol. The constructor's
                // UNKNOWN default fails until a real type is set.
                isValid = mPushType != null && mPushType != PushType.UNKNOWN;
                break;
            default:
                // Any other data type needs no fields and is always valid.
                isValid = true;
                break;
        }
        
        return isValid;
    }
    
    public String getCoin() {
        return mCoin;
    }
    
    public void setCoin(String coin) {
        mCoin = coin;
    }
    
    public String getCurrency() {
        return mCurrency;
    }
    
    public void setCurrency(String currency) {
        mCurrency = currency;
    }
    
    public boolean getIsSendHttpRequestFollowSubscribe() {
        return mIsSendHttpRequestFollowSubscribe;
    }
    
    public void setIsSendHttpRequestFollowSubscribe(boolean isSendHttpRequestFollowSubscribe) {
        mIsSendHttpRequestFollowSubscribe = isSendHttpRequestFollowSubscribe;
    }
    
    public int getMinInterval() {
        return mMinInterval;
    }
    
    public void setMinInterval(int minInterval) {
        mMinInterval = minInterval;
    }
    
    public PushType getPushType() {
        return mPushType;
    }
    
    public void setPushType(PushType pushType) {
        mPushType = pushType;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "SubscribeDataParam{" +
                "mTag=" + mTag +
                ", mDataType=" + mDataType +
                ", mPushType=" + mPushType +
                ", mCoin='" + mCoin + '\'' +
                ", mCurrency='" + mCurrency + '\'' +
                ", mIsSendHttpRequestFollowSubscribe=" + mIsSendHttpRequestFollowSubscribe +
                ", mMinInterval=" + mMinInterval +
                '}';
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Throws if mPushType was set to null, even though checkIsValid tolerates null only by
        // returning false.
        dest.writeInt(mPushType.ordinal());
        dest.writeString(mCoin);
        dest.writeString(mCurrency);
        // A boolean is sent as one byte, 1 or 0. Reading treats any non-zero value as true.
        dest.writeByte((byte) (mIsSendHttpRequestFollowSubscribe ? 1 : 0));
        dest.writeInt(mMinInterval);
    }
    
    /**
     * Reads in write order: base data type, push type, coin, currency, flag byte, interval.
     */
    public SubscribeDataParam(Parcel in) {
        super(in);
        mPushType = PushType.values()[in.readInt()];
        mCoin = in.readString();
        mCurrency = in.readString();
        mIsSendHttpRequestFollowSubscribe = in.readByte() != 0;
        mMinInterval = in.readInt();
    }
    
    public static final Parcelable.Creator<SubscribeDataParam> CREATOR =
            new Parcelable.Creator<SubscribeDataParam>() {
                @Override
                public SubscribeDataParam createFromParcel(Parcel in) {
                    return new SubscribeDataParam(in);
                }
                
                @Override
                public SubscribeDataParam[] newArray(int size) {
                    return new SubscribeDataParam[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
