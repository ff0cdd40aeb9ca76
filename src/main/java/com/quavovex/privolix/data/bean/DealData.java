package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * One trade record; amount and price stay as strings, so no decimal precision is lost in transit.
 */
public final class DealData implements MessagePayload {
    private String mAmount;
    private String mPrice;
    private int mSide;
    private long mTime;

    public DealData() {
    }

    public String getAmount() {
        return mAmount;
    }

    public String getPrice() {
        return mPrice;
    }

    public int getSide() {
        return mSide;
    }

    public long getTime() {
        return mTime;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setSide(int side) {
        mSide = side;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "DealData{" +
                "mAmount='" + mAmount + '\'' +
                ", mPrice='" + mPrice + '\'' +
                ", mSide=" + mSide +
                ", mTime=" + mTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: amount, price, side, time. The Parcel constructor
        // must read in the same order and with the same types.
        dest.writeString(mAmount);
        dest.writeString(mPrice);
        dest.writeInt(mSide);
        dest.writeLong(mTime);
    }

    /**
     * Reads in the order writeToParcel wrote; changing one without the other shifts every later
     * field.
     */
    public DealData(Parcel in) {
        mAmount = in.readString();
        mPrice = in.readString();
        mSide = in.readInt();
        mTime = in.readLong();
    }

    public static final Parcelable.Creator<DealData> CREATOR = new Parcelable.Creator<DealData>() {
        @Override
        public DealData createFromParcel(Parcel in) {
            return new DealData(in);
        }

        @Override
        public DealData[] newArray(int size) {
            return new DealData[size];
        }
    };
}
