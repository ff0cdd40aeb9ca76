package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Mark price value with its time; the price stays a string to keep its exact decimal text.
 */
public final class MarkPriceData implements MessagePayload {
    private long mTime;
    private String mPrice;

    public MarkPriceData() {
    }

    public String getPrice() {
        return mPrice;
    }

    public long getTime() {
        return mTime;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "MarkPriceData{" +
                "mTime=" + mTime +
                ", mPrice='" + mPrice + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is time then price; the Parcel constructor must read them in the same order.
        dest.writeLong(mTime);
        dest.writeString(mPrice);
    }

    public MarkPriceData(Parcel in) {
        mTime = in.readLong();
        mPrice = in.readString();
    }

    public static final Parcelable.Creator<MarkPriceData> CREATOR = new Parcelable.Creator<MarkPriceData>() {
        @Override
        public MarkPriceData createFromParcel(Parcel in) {
            return new MarkPriceData(in);
        }

        @Override
        public MarkPriceData[] newArray(int size) {
            return new MarkPriceData[size];
        }
    };
}
