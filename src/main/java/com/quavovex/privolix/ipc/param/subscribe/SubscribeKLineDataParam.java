package com.quavovex.privolix.ipc.param.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.manage.kline.KLinePeriod;

/**
 * K-line subscription. It carries its own CREATOR, so the parcel must be read with this class and
 * not SubscribeDataParam.
 */
public final class SubscribeKLineDataParam extends SubscribeDataParam {
    
    private KLinePeriod mPeriod;
    
    public SubscribeKLineDataParam() {
        super(DataType.KLINE);
    }
    
    @Override
    public boolean checkIsValid() {
        // Adds the period requirement on top of the parent's coin/currency check for KLINE.
        return super.checkIsValid() && mPeriod != null;
    }
    
    public KLinePeriod getPeriod() {
        return mPeriod;
    }
    
    public void setPeriod(KLinePeriod period) {
        mPeriod = period;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "SubscribeKLineDataParam{" +
                "mTag=" + mTag +
                ", mDataType=" + mDataType +
                ", mPushType=" + mPushType +
                ", mCoin='" + mCoin + '\'' +
                ", mCurrency='" + mCurrency + '\'' +
                ", mMinInterval=" + mMinInterval +
                ", mPeriod=" + mPeriod +
                '}';
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after all parent fields, so the Parcel constructor reads it last, after
        // super(in). A null period throws here.
        dest.writeInt(mPeriod.ordinal());
    }
    
    public SubscribeKLineDataParam(Parcel in) {
        super(in);
        mPeriod = KLinePeriod.values()[in.readInt()];
    }
    
    public static final Parcelable.Creator<SubscribeKLineDataParam> CREATOR =
            new Parcelable.Creator<SubscribeKLineDataParam>() {
                @Override
                public SubscribeKLineDataParam createFromParcel(Parcel in) {
                    return new SubscribeKLineDataParam(in);
                }
                
                @Override
                public SubscribeKLineDataParam[] newArray(int size) {
                    return new SubscribeKLineDataParam[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }
}
