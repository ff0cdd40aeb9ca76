package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Ticker quote for one pair sent as a MessagePayload; fields are public as well as exposed through
 * getters, so either path can change them.
 */
public final class TickerData implements MessagePayload {

    /**
     * Unparcels through the constructor that mirrors writeToParcel's field order.
     */
    public static final Parcelable.Creator<TickerData> CREATOR = new Parcelable.Creator<TickerData>() {
        public TickerData createFromParcel(Parcel in) {
            return new TickerData(in);
        }

        public TickerData[] newArray(int size) {
            return new TickerData[size];
        }
    };

    public String mPair;

    public String mLast;

    /**
     * The last price is also carried already converted to USD and CNY, as strings like every other
     * price here.
     */
    public String mLastUSD;

    public String mLastCNY;

    public String mHigh;

    public String mLow;

    /**
     * Best bid and ask prices and their amounts are kept as separate strings.
     */
    public String mBuy;

    public String mBuyAmount;

    public String mSell;

    public String mSellAmount;

    public String mVol;

    public String mPercent;

    public String mBaseLastCNY;

    /**
     * The only non-string field; it is written last in the parcel.
     */
    public long mTimestamp;

    public TickerData() {
    }

    public String getBaseLastCNY() {
        return mBaseLastCNY;
    }

    public String getBuy() {
        return mBuy;
    }

    public String getBuyAmount() {
        return mBuyAmount;
    }

    public String getHigh() {
        return mHigh;
    }

    public String getLast() {
        return mLast;
    }

    public String getLastCNY() {
        return mLastCNY;
    }

    public String getLastUSD() {
        return mLastUSD;
    }

    public String getLow() {
        return mLow;
    }

    public String getPair() {
        return mPair;
    }

    public String getPercent() {
        return mPercent;
    }

    public String getSell() {
        return mSell;
    }

    public String getSellAmount() {
        return mSellAmount;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getVol() {
        return mVol;
    }

    public void setBaseLastCNY(String baseLastCNY) {
        mBaseLastCNY = baseLastCNY;
    }

    public void setBuy(String buy) {
        mBuy = buy;
    }

    public void setBuyAmount(String buyAmount) {
        mBuyAmount = buyAmount;
    }

    public void setHigh(String high) {
        mHigh = high;
    }

    public void setLast(String last) {
        mLast = last;
    }

    public void setLastCNY(String lastCNY) {
        mLastCNY = lastCNY;
    }

    public void setLastUSD(String lastUSD) {
        mLastUSD = lastUSD;
    }

    public void setLow(String low) {
        mLow = low;
    }

    public void setPair(String pair) {
        mPair = pair;
    }

    public void setPercent(String percent) {
        mPercent = percent;
    }

    public void setSell(String sell) {
        mSell = sell;
    }

    public void setSellAmount(String sellAmount) {
        mSellAmount = sellAmount;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public void setVol(String vol) {
        mVol = vol;
    }

    @NonNull
    @Override
    public String toString() {
        return "TickerData{" +
                "mPair='" + mPair + '\'' +
                ", mLast='" + mLast + '\'' +
                ", mLastUSD='" + mLastUSD + '\'' +
                ", mLastCNY='" + mLastCNY + '\'' +
                ", mHigh='" + mHigh + '\'' +
                ", mLow='" + mLow + '\'' +
                ", mBuy='" + mBuy + '\'' +
                ", mBuyAmount='" + mBuyAmount + '\'' +
                ", mSell='" + mSell + '\'' +
                ", mSellAmount='" + mSellAmount + '\'' +
                ", mVol='" + mVol + '\'' +
                ", mPercent='" + mPercent + '\'' +
                ", mBaseLastCNY='" + mBaseLastCNY + '\'' +
                ", mTimestamp=" + mTimestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire format is thirteen strings followed by one long. Keep this order identical to the
     * constructor; a mismatch shifts every following read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPair);
        dest.writeString(mLast);
        dest.writeString(mLastUSD);
        dest.writeString(mLastCNY);
        dest.writeString(mHigh);
        dest.writeString(mLow);
        dest.writeString(mBuy);
        dest.writeString(mBuyAmount);
        dest.writeString(mSell);
        dest.writeString(mSellAmount);
        dest.writeString(mVol);
        dest.writeString(mPercent);
        dest.writeString(mBaseLastCNY);
        dest.writeLong(mTimestamp);
    }

    /**
     * Must read exactly as many values, in the same order, as writeToParcel writes.
     */
    public TickerData(Parcel in) {
        mPair = in.readString();
        mLast = in.readString();
        mLastUSD = in.readString();
        mLastCNY = in.readString();
        mHigh = in.readString();
        mLow = in.readString();
        mBuy = in.readString();
        mBuyAmount = in.readString();
        mSell = in.readString();
        mSellAmount = in.readString();
        mVol = in.readString();
        mPercent = in.readString();
        mBaseLastCNY = in.readString();
        mTimestamp = in.readLong();
    }
}
