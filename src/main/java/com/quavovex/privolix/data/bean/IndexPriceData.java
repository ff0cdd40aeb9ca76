package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Index price snapshot; every field but the time is kept as a string, including the hide flag.
 */
public final class IndexPriceData implements MessagePayload {

    private String mID;
    private String mIsHide;
    private String mCoinSymbol;
    private String mCurrencySymbol;
    private String mLast;
    private String mHigh;
    private String mLow;
    private String mChange;
    private String mPercent;
    private String mVol24H;
    private String mAmount;
    private long mTime;

    public IndexPriceData() {
    }

    public String getAmount() {
        return mAmount;
    }

    public String getChange() {
        return mChange;
    }

    public String getCoinSymbol() {
        return mCoinSymbol;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public String getHigh() {
        return mHigh;
    }

    public String getID() {
        return mID;
    }

    public String getIsHide() {
        return mIsHide;
    }

    public String getLast() {
        return mLast;
    }

    public String getLow() {
        return mLow;
    }

    public String getPercent() {
        return mPercent;
    }

    public long getTime() {
        return mTime;
    }

    public String getVol24H() {
        return mVol24H;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setChange(String change) {
        mChange = change;
    }

    public void setCoinSymbol(String coinSymbol) {
        mCoinSymbol = coinSymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        mCurrencySymbol = currencySymbol;
    }

    public void setHigh(String high) {
        mHigh = high;
    }

    public void setID(String ID) {
        mID = ID;
    }

    public void setIsHide(String isHide) {
        mIsHide = isHide;
    }

    public void setLast(String last) {
        mLast = last;
    }

    public void setLow(String low) {
        mLow = low;
    }

    public void setPercent(String percent) {
        mPercent = percent;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setVol24H(String vol24H) {
        mVol24H = vol24H;
    }

    @NonNull
    @Override
    public String toString() {
        return "IndexPriceData{" +
                "mID='" + mID + '\'' +
                ", mIsHide='" + mIsHide + '\'' +
                ", mCoinSymbol='" + mCoinSymbol + '\'' +
                ", mCurrencySymbol='" + mCurrencySymbol + '\'' +
                ", mLast='" + mLast + '\'' +
                ", mHigh='" + mHigh + '\'' +
                ", mLow='" + mLow + '\'' +
                ", mChange='" + mChange + '\'' +
                ", mPercent='" + mPercent + '\'' +
                ", mVol24H='" + mVol24H + '\'' +
                ", mAmount='" + mAmount + '\'' +
                ", mTime=" + mTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings followed by one long; the Parcel constructor reads them in this exact
        // order, so add or move fields in both places together.
        dest.writeString(mID);
        dest.writeString(mIsHide);
        dest.writeString(mCoinSymbol);
        dest.writeString(mCurrencySymbol);
        dest.writeString(mLast);
        dest.writeString(mHigh);
        dest.writeString(mLow);
        dest.writeString(mChange);
        dest.writeString(mPercent);
        dest.writeString(mVol24H);
        dest.writeString(mAmount);
        dest.writeLong(mTime);
    }

    /**
     * Mirrors writeToParcel field for field; any mismatch silently puts values into the wrong
     * fields.
     */
    public IndexPriceData(Parcel in) {
        mID = in.readString();
        mIsHide = in.readString();
        mCoinSymbol = in.readString();
        mCurrencySymbol = in.readString();
        mLast = in.readString();
        mHigh = in.readString();
        mLow = in.readString();
        mChange = in.readString();
        mPercent = in.readString();
        mVol24H = in.readString();
        mAmount = in.readString();
        mTime = in.readLong();
    }

    public static final Parcelable.Creator<IndexPriceData> CREATOR = new Parcelable.Creator<IndexPriceData>() {
        @Override
        public IndexPriceData createFromParcel(Parcel in) {
            return new IndexPriceData(in);
        }

        @Override
        public IndexPriceData[] newArray(int size) {
            return new IndexPriceData[size];
        }
    };
}
