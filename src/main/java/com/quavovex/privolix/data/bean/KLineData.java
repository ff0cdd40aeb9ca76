package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.log.MyLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * K线数据
 *
 */
public final class KLineData implements MessagePayload, Cloneable {
    /**
     * Candle open time in milliseconds; hashCode and equals depend only on its whole minute.
     */
    private long mTime;
    private String mOpen;
    private String mHigh;
    private String mLow;
    private String mClose;
    private String mVolume;

    /**
     * 是否是实时K线数据。
     * 0 -> 历史数据
     * 1 -> 内部请求的实时数据
     * 2 -> 外部请求的实时数据
     */
    private int mIsRealTime;

    public KLineData() {
    }

    public KLineData(long time) {
        mTime = time;
    }

    /**
     * Each element must be a JSON object holding time, open, high, low, close and vol; the vol key
     * fills mVolume. Parsed items are always historical, with the real-time flag left at 0.
     */
    @NonNull
    public static ArrayList<KLineData> jsonArrayToList(JsonArray jsonArray) {
        ArrayList<KLineData> list = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            JsonObject jsonObject = (JsonObject) element;
            KLineData data = new KLineData();
            data.setTime(jsonObject.get("time").getAsLong());
            data.setOpen(jsonObject.get("open").getAsString());
            data.setHigh(jsonObject.get("high").getAsString());
            data.setLow(jsonObject.get("low").getAsString());
            data.setClose(jsonObject.get("close").getAsString());
            data.setVolume(jsonObject.get("vol").getAsString());
            list.add(data);
        }
        return list;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KLineData.class != obj.getClass()) {
            return false;
        }
        // Equality is by the minute bucket alone, so two candles with different prices in the same
        // minute are equal; for example times 120000 and 179999 both give 2.
        return obj.hashCode() == hashCode();
    }

    public String getClose() {
        return mClose;
    }

    public String getHigh() {
        return mHigh;
    }

    public boolean getIsExternalRequestedRealTimeData() {
        return mIsRealTime == 2;
    }

    public boolean getIsInternalRequestedRealTimeData() {
        return mIsRealTime == 1;
    }

    public boolean getIsRealTime() {
        return getIsInternalRequestedRealTimeData() || getIsExternalRequestedRealTimeData();
    }

    public int getIsRealTimeInt() {
        return mIsRealTime;
    }

    public String getLow() {
        return mLow;
    }

    public String getOpen() {
        return mOpen;
    }

    public long getTime() {
        return mTime;
    }

    public String getVolume() {
        return mVolume;
    }

    @Override
    public int hashCode() {
        // Milliseconds to whole minutes, for example 180000 becomes 3. Casting to int truncates
        // once the minute count is larger than an int can hold.
        return (int) (mTime / 60 / 1000);
    }

    /**
     * Clears the price fields and the real-time flag but keeps the time, so the object stays in
     * the same minute bucket for equals and hash lookups.
     */
    public void reset() {
        mOpen = null;
        mHigh = null;
        mLow = null;
        mClose = null;
        mVolume = null;

        mIsRealTime = 0;
    }

    public void setClose(String close) {
        mClose = close;
    }

    public void setHigh(String high) {
        mHigh = high;
    }

    public void setIsRealTime(int isRealTime) {
        mIsRealTime = isRealTime;
    }

    public void setLow(String low) {
        mLow = low;
    }

    public void setOpen(String open) {
        mOpen = open;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setVolume(String volume) {
        mVolume = volume;
    }

    @NonNull
    @Override
    public String toString() {
        return "KLineData{" +
                "mTime=" + mTime +
                ", mOpen=" + mOpen +
                ", mHigh=" + mHigh +
                ", mLow=" + mLow +
                ", mClose=" + mClose +
                ", mVolume=" + mVolume +
                ", mIsRealTime=" + mIsRealTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The real-time flag is not written, so a copy rebuilt from a Parcel always reads as
        // historical data.
        dest.writeLong(mTime);
        dest.writeString(mOpen);
        dest.writeString(mHigh);
        dest.writeString(mLow);
        dest.writeString(mClose);
        dest.writeString(mVolume);
    }

    @NonNull
    @Override
    public KLineData clone() {
        try {
            // A shallow copy is enough here because every field is a primitive or an immutable
            // String.
            return (KLineData) super.clone();
        } catch (CloneNotSupportedException e) {
            MyLog.printStackTrace(e);
            throw new RuntimeException("Clone KLineData failed.");
        }
    }

    public KLineData(Parcel in) {
        mTime = in.readLong();
        mOpen = in.readString();
        mHigh = in.readString();
        mLow = in.readString();
        mClose = in.readString();
        mVolume = in.readString();
    }

    public static final Parcelable.Creator<KLineData> CREATOR = new Parcelable.Creator<KLineData>() {
        @Override
        public KLineData createFromParcel(Parcel in) {
            return new KLineData(in);
        }

        @Override
        public KLineData[] newArray(int size) {
            return new KLineData[size];
        }
    };
}
