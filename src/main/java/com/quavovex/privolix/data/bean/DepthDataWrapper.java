package com.quavovex.privolix.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.CastUtils;
import com.quavovex.privolix.util.log.MyLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Holds ask and bid levels in insertion-ordered sets; since DepthData equality is by price alone,
 * each side keeps at most one entry per price and the first one added for a price wins.
 */
public final class DepthDataWrapper implements MessagePayload, Cloneable {
    private LinkedHashSet<DepthData> mAsks = new LinkedHashSet<>(); // 卖单
    private LinkedHashSet<DepthData> mBids = new LinkedHashSet<>(); // 买单
    private long mUpdateTime;

    public DepthDataWrapper() {
    }

    public LinkedHashSet<DepthData> getAsks() {
        return mAsks;
    }

    public LinkedHashSet<DepthData> getBids() {
        return mBids;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setAsks(LinkedHashSet<DepthData> asks) {
        mAsks = asks;
    }

    public void setBids(LinkedHashSet<DepthData> bids) {
        mBids = bids;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "DepthDataWrapper{" +
                "mUpdateTime=" + mUpdateTime +
                ", mAsks.size=" + mAsks.size() +
                ", mBids.size=" + mBids.size() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is time, asks, then bids; the Parcel constructor reads them back in that
        // order.
        dest.writeLong(mUpdateTime);
        // Sets are copied into lists because Parcel only writes typed lists; insertion order is
        // kept by the copy.
        dest.writeTypedList(new ArrayList<>(mAsks));
        dest.writeTypedList(new ArrayList<>(mBids));
    }

    @NonNull
    @Override
    public DepthDataWrapper clone() {
        try {
            DepthDataWrapper clone = ((DepthDataWrapper) super.clone());
            // Copies the sets themselves so adding or removing levels on the clone leaves this
            // object untouched, but the DepthData entries inside are still shared.
            clone.setAsks(CastUtils.cast(mAsks.clone()));
            clone.setBids(CastUtils.cast(mBids.clone()));
            return clone;
        } catch (CloneNotSupportedException e) {
            MyLog.printStackTrace(e);
            throw new RuntimeException("Clone DepthDataWrapper failed.");
        }
    }

    /**
     * The field initializers have already created empty sets here, so addAll fills them directly.
     */
    public DepthDataWrapper(Parcel in) {
        mUpdateTime = in.readLong();
        ArrayList<DepthData> list = new ArrayList<>();
        in.readTypedList(list, DepthData.CREATOR);
        mAsks.addAll(list);
        // Clearing the shared list is needed or the asks would be added into the bids set as well.
        list.clear();
        in.readTypedList(list, DepthData.CREATOR);
        mBids.addAll(list);
    }

    public static final Parcelable.Creator<DepthDataWrapper> CREATOR = new Parcelable.Creator<DepthDataWrapper>() {
        @Override
        public DepthDataWrapper createFromParcel(Parcel in) {
            return new DepthDataWrapper(in);
        }

        @Override
        public DepthDataWrapper[] newArray(int size) {
            return new DepthDataWrapper[size];
        }
    };

    /**
     * One price level; equals and hashCode use only the price, so two levels with the same price
     * and different volumes count as duplicates.
     */
    public static final class DepthData implements MessagePayload {
        private String mPrice;
        private String mVolume;

        public DepthData() {
        }

        /**
         * Each element must be a JSON object with "price" and "volume"; a non-object element fails
         * the cast and a missing key fails on getAsString. A repeated price keeps the first volume
         * seen.
         */
        @NonNull
        public static LinkedHashSet<DepthData> jsonArrayToSet(JsonArray jsonArray) {
            LinkedHashSet<DepthData> set = new LinkedHashSet<>();
            for (JsonElement element : jsonArray) {
                JsonObject jsonObject = (JsonObject) element;
                DepthData data = new DepthData();
                data.setPrice(jsonObject.get("price").getAsString());
                data.setVolume(jsonObject.get("volume").getAsString());
                set.add(data);
            }
            return set;
        }

        public String getPrice() {
            return mPrice;
        }

        public String getVolume() {
            return mVolume;
        }

        public void setPrice(String price) {
            mPrice = price;
        }

        public void setVolume(String volume) {
            mVolume = volume;
        }

        @NonNull
        @Override
        public String toString() {
            return "DepthData{" +
                    "mPrice='" + mPrice + '\'' +
                    ", mVolume='" + mVolume + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPrice);
            dest.writeString(mVolume);
        }

        public DepthData(Parcel in) {
            mPrice = in.readString();
            mVolume = in.readString();
        }

        public static final Parcelable.Creator<DepthData> CREATOR = new Parcelable.Creator<DepthData>() {
            @Override
            public DepthData createFromParcel(Parcel in) {
                return new DepthData(in);
            }

            @Override
            public DepthData[] newArray(int size) {
                return new DepthData[size];
            }
        };

        /*
         * 根据深度的价格判断是否相等
         */

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            DepthData depthData = (DepthData) obj;
            // A null price here throws, so every DepthData put in a set should have its price set.
            return mPrice.equals(depthData.mPrice);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mPrice);
        }
    }
}
