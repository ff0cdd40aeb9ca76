package com.quavovex.privolix.data.remote.socket.channel;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Channel state snapshot sent across IPC; times come from SystemClock.elapsedRealtime, so they are
 * milliseconds since boot, not wall-clock.
 */
public class RealChannelInfo implements MessagePayload {

    public static final Parcelable.Creator<RealChannelInfo> CREATOR = new Parcelable.Creator<RealChannelInfo>() {
        @Override
        public RealChannelInfo createFromParcel(Parcel in) {
            return new RealChannelInfo(in);
        }

        @Override
        public RealChannelInfo[] newArray(int size) {
            return new RealChannelInfo[size];
        }
    };

    private PushType mPushType;
    private String mChannelName;
    /**
     * -1 means never subscribed; setChannelStatus only computes a duration once this holds a real
     * time.
     */
    private long mSubscribedTime = -1;
    /**
     * -1 means no duration yet, for example a channel unsubscribed before it was ever subscribed.
     */
    private long mSubscribedDuration = -1;
    private int mTimeoutResubscribeCount;
    private int mTimeoutHttpRequestCount;
    private int mCurrentTimeoutThreshold;
    private int mTimeoutCount;
    private ChannelStatus mChannelStatus;


    public RealChannelInfo() {
    }

    public String getChannelName() {
        return mChannelName;
    }

    public ChannelStatus getChannelStatus() {
        return mChannelStatus;
    }

    public PushType getPushType() {
        return mPushType;
    }

    public long getSubscribedDuration() {
        return mSubscribedDuration;
    }

    public long getSubscribedTime() {
        return mSubscribedTime;
    }

    public int getTimeoutCount() {
        return mTimeoutCount;
    }

    public int getTimeoutHttpRequestCount() {
        return mTimeoutHttpRequestCount;
    }

    public int getTimeoutResubscribeCount() {
        return mTimeoutResubscribeCount;
    }

    public int getTimeoutThreshold() {
        return mCurrentTimeoutThreshold;
    }

    public void increaseTimeoutHttpRequestCount() {
        mTimeoutHttpRequestCount++;
    }

    public void increaseTimeoutResubscribeCount() {
        mTimeoutResubscribeCount++;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    /**
     * Status changes have side effects. Every TIMEOUT bumps the timeout count, SUBSCRIBED stamps
     * the start time, and UNSUBSCRIBED computes the elapsed time. For example, subscribed at 5000
     * and unsubscribed at 12000 gives a duration of 7000. A null status throws in the switch.
     */
    public void setChannelStatus(ChannelStatus channelStatus) {
        mChannelStatus = channelStatus;

        long currTime = SystemClock.elapsedRealtime();
        switch (mChannelStatus) {
            case TIMEOUT:
                mTimeoutCount++;
                break;
            case SUBSCRIBED:
                mSubscribedTime = currTime;
                break;
            case UNSUBSCRIBED:
                // Without this guard an unsubscribe before any subscribe would store currTime
                // minus -1.
                if (mSubscribedTime != -1) {
                    mSubscribedDuration = currTime - mSubscribedTime;
                }
                break;
        }
    }

    public void setCurrentTimeoutThreshold(int currentTimeoutThreshold) {
        mCurrentTimeoutThreshold = currentTimeoutThreshold;
    }

    public void setPushType(PushType pushType) {
        mPushType = pushType;
    }

    public void setSubscribedDuration(long subscribedDuration) {
        mSubscribedDuration = subscribedDuration;
    }

    public void setSubscribedTime(long subscribedTime) {
        mSubscribedTime = subscribedTime;
    }

    public void setTimeoutCount(int timeoutCount) {
        mTimeoutCount = timeoutCount;
    }

    @NonNull
    @Override
    public String toString() {
        return "RealChannelInfo{" +
                "mPushType=" + mPushType +
                ", mChannelName='" + mChannelName + '\'' +
                ", mSubscribedTime=" + mSubscribedTime +
                ", mSubscribedDuration=" + mSubscribedDuration +
                ", mTimeoutResubscribeCount=" + mTimeoutResubscribeCount +
                ", mTimeoutHttpRequestCount=" + mTimeoutHttpRequestCount +
                ", mCurrentTimeoutThreshold=" + mCurrentTimeoutThreshold +
                ", mTimeoutCount=" + mTimeoutCount +
                ", mChannelStatus=" + mChannelStatus +
                '}';
    }

    /**
     * Enums are written as ordinals, so reordering PushType or ChannelStatus breaks parcels
     * exchanged between builds. A null type or status throws here. mSubscribedTime is not written,
     * so the receiving side keeps -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPushType.ordinal());
        dest.writeString(mChannelName);
        dest.writeLong(mSubscribedDuration);
        dest.writeInt(mTimeoutResubscribeCount);
        dest.writeInt(mTimeoutHttpRequestCount);
        dest.writeInt(mCurrentTimeoutThreshold);
        dest.writeInt(mTimeoutCount);
        dest.writeInt(mChannelStatus.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order must match writeToParcel field for field; any drift corrupts every later value.
     */
    public RealChannelInfo(Parcel in) {
        mPushType = PushType.values()[in.readInt()];
        mChannelName = in.readString();
        mSubscribedDuration = in.readLong();
        mTimeoutResubscribeCount = in.readInt();
        mTimeoutHttpRequestCount = in.readInt();
        mCurrentTimeoutThreshold = in.readInt();
        mTimeoutCount = in.readInt();
        mChannelStatus = ChannelStatus.values()[in.readInt()];
    }
}
