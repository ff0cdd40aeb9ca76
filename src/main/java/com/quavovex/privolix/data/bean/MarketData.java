package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Market snapshot for one coin/currency pair, passed across process boundaries as a
 * MessagePayload; numeric market values are kept as strings so their text form survives the parcel
 * unchanged.
 */
public final class MarketData implements MessagePayload {

    /**
     * Rebuilds instances from a parcel; the paired constructor must read fields in exactly the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator<MarketData> CREATOR = new Parcelable.Creator<MarketData>() {
        public MarketData createFromParcel(Parcel in) {
            return new MarketData(in);
        }

        public MarketData[] newArray(int size) {
            return new MarketData[size];
        }
    };

    private int mID;

    private int mIsHide;

    private int mPairType;

    private int mAreaID;

    /**
     * Coin and currency symbols together name the trading pair; either may be null after a parcel
     * round trip if it was null when written.
     */
    private String mCoinSymbol;

    private String mCurrencySymbol;

    /**
     * Prices, change, percent, volume and amount stay as strings; callers parse them, so no
     * rounding happens here.
     */
    private String mLast;

    private String mHigh;

    private String mLow;

    private String mChange;

    private String mPercent;

    private String mVol24H;

    private String mAmount;

    /**
     * Carried as a long so it fits in a single writeLong slot in the parcel.
     */
    private long mUpdateTime;

    private int mColorStatus;

    public MarketData() {
    }

    public String getAmount() {
        return mAmount;
    }

    public int getAreaID() {
        return mAreaID;
    }

    public String getChange() {
        return mChange;
    }

    public String getCoinSymbol() {
        return mCoinSymbol;
    }

    public int getColorStatus() {
        return mColorStatus;
    }

    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }

    public String getHigh() {
        return mHigh;
    }

    public int getID() {
        return mID;
    }

    public int getIsHide() {
        return mIsHide;
    }

    public String getLast() {
        return mLast;
    }

    public String getLow() {
        return mLow;
    }

    public int getPairType() {
        return mPairType;
    }

    public String getPercent() {
        return mPercent;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public String getVol24H() {
        return mVol24H;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setAreaID(int areaID) {
        mAreaID = areaID;
    }

    public void setChange(String change) {
        mChange = change;
    }

    public void setCoinSymbol(String coinSymbol) {
        mCoinSymbol = coinSymbol;
    }

    public void setColorStatus(int colorStatus) {
        mColorStatus = colorStatus;
    }

    public void setCurrencySymbol(String currencySymbol) {
        mCurrencySymbol = currencySymbol;
    }

    public void setHigh(String high) {
        mHigh = high;
    }

    public void setID(int ID) {
        mID = ID;
    }

    public void setIsHide(int isHide) {
        mIsHide = isHide;
    }

    public void setLast(String last) {
        mLast = last;
    }

    public void setLow(String low) {
        mLow = low;
    }

    public void setPairType(int pairType) {
        mPairType = pairType;
    }

    public void setPercent(String percent) {
        mPercent = percent;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public void setVol24H(String vol24H) {
        mVol24H = vol24H;
    }

    @NonNull
    @Override
    public String toString() {
        return "MarketData{" +
                "mID=" + mID +
                ", mIsHide=" + mIsHide +
                ", mPairType=" + mPairType +
                ", mAreaID=" + mAreaID +
                ", mCoinSymbol='" + mCoinSymbol + '\'' +
                ", mCurrencySymbol='" + mCurrencySymbol + '\'' +
                ", mLast='" + mLast + '\'' +
                ", mHigh='" + mHigh + '\'' +
                ", mLow='" + mLow + '\'' +
                ", mChange='" + mChange + '\'' +
                ", mPercent='" + mPercent + '\'' +
                ", mVol24H='" + mVol24H + '\'' +
                ", mAmount='" + mAmount + '\'' +
                ", mUpdateTime=" + mUpdateTime +
                ", mColorStatus=" + mColorStatus +
                '}';
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: four ints, nine strings, a long, then an int. Adding,
     * removing or reordering a field means changing the constructor below in the same way, or
     * every later field is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mID);
        dest.writeInt(mIsHide);
        dest.writeInt(mPairType);
        dest.writeInt(mAreaID);
        dest.writeString(mCoinSymbol);
        dest.writeString(mCurrencySymbol);
        dest.writeString(mLast);
        dest.writeString(mHigh);
        dest.writeString(mLow);
        dest.writeString(mChange);
        dest.writeString(mPercent);
        dest.writeString(mVol24H);
        dest.writeString(mAmount);
        dest.writeLong(mUpdateTime);
        dest.writeInt(mColorStatus);
    }

    /**
     * Reads back in the same order writeToParcel wrote; null strings come back as null.
     */
    public MarketData(Parcel in) {
        mID = in.readInt();
        mIsHide = in.readInt();
        mPairType = in.readInt();
        mAreaID = in.readInt();
        mCoinSymbol = in.readString();
        mCurrencySymbol = in.readString();
        mLast = in.readString();
        mHigh = in.readString();
        mLow = in.readString();
        mChange = in.readString();
        mPercent = in.readString();
        mVol24H = in.readString();
        mAmount = in.readString();
        mUpdateTime = in.readLong();
        mColorStatus = in.readInt();
    }
}
