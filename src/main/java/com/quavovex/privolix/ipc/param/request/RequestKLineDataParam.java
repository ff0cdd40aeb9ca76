package com.quavovex.privolix.ipc.param.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.manage.kline.KLinePeriod;

/**
 * K-line request parameters. The data type is always KLINE; mBefore and mSize default to 0 unless
 * set.
 */
public final class RequestKLineDataParam extends BaseRequestDataParam {
    
    private String mCoin;
    private String mCurrency;
    private KLinePeriod mPeriod;
    private long mBefore;
    private int mSize;
    
    public RequestKLineDataParam() {
        super(DataType.KLINE);
    }
    
    @Override
    public boolean checkIsValid() {
        // Requires non-empty coin and currency and a period. mBefore and mSize are not checked, so
        // 0 passes.
        return !TextUtils.isEmpty(mCoin) && !TextUtils.isEmpty(mCurrency) && mPeriod != null;
    }
    
    public long getBefore() {
        return mBefore;
    }
    
    public String getCoin() {
        return mCoin;
    }
    
    public String getCurrency() {
        return mCurrency;
    }
    
    public KLinePeriod getPeriod() {
        return mPeriod;
    }
    
    public int getSize() {
        return mSize;
    }
    
    public void setBefore(long before) {
        mBefore = before;
    }
    
    public void setCoin(String coin) {
        mCoin = coin;
    }
    
    public void setCurrency(String currency) {
        mCurrency = currency;
    }
    
    public void setPeriod(KLinePeriod period) {
        mPeriod = period;
    }
    
    public void setSize(int size) {
        mSize = size;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "RequestKLineDataParam{" +
                "mTag=" + mTag +
                ", mDataType=" + mDataType +
                ", mRequestTimeout=" + mRequestTimeout +
                ", mCoin='" + mCoin + '\'' +
                ", mCurrency='" + mCurrency + '\'' +
                ", mPeriod=" + mPeriod +
                ", mBefore=" + mBefore +
                ", mSize=" + mSize +
                '}';
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCoin);
        dest.writeString(mCurrency);
        // Throws if mPeriod is null, so checkIsValid should pass before this is parceled. The
        // ordinal ties the wire format to KLinePeriod's constant order.
        dest.writeInt(mPeriod.ordinal());
        dest.writeLong(mBefore);
        dest.writeInt(mSize);
    }
    
    public RequestKLineDataParam(Parcel in) {
        super(in);
        mCoin = in.readString();
        mCurrency = in.readString();
        // Field order here must match writeToParcel exactly: coin, currency, period ordinal,
        // before, size.
        mPeriod = KLinePeriod.values()[in.readInt()];
        mBefore = in.readLong();
        mSize = in.readInt();
    }
    
    public static final Parcelable.Creator<RequestKLineDataParam> CREATOR =
            new Parcelable.Creator<RequestKLineDataParam>() {
                @Override
                public RequestKLineDataParam createFromParcel(Parcel in) {
                    return new RequestKLineDataParam(in);
                }
                
                @Override
                public RequestKLineDataParam[] newArray(int size) {
                    return new RequestKLineDataParam[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
