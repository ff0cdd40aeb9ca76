package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Funding rate value with its time; the rate stays a string to keep its exact decimal text.
 */
public final class FundRateData implements MessagePayload {
    private long mTime;
    private String mRate;

    public FundRateData() {
    }

    public String getRate() {
        return mRate;
    }

    public long getTime() {
        return mTime;
    }

    public void setRate(String rate) {
        mRate = rate;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "FundRateData{" +
                "mTime=" + mTime +
                ", mRate='" + mRate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is time then rate; the Parcel constructor must match it.
        dest.writeLong(mTime);
        dest.writeString(mRate);
    }

    public FundRateData(Parcel in) {
        mTime = in.readLong();
        mRate = in.readString();
    }

    public static final Parcelable.Creator<FundRateData> CREATOR = new Parcelable.Creator<FundRateData>() {
        @Override
        public FundRateData createFromParcel(Parcel in) {
            return new FundRateData(in);
        }

        @Override
        public FundRateData[] newArray(int size) {
            return new FundRateData[size];
        }
    };
}
