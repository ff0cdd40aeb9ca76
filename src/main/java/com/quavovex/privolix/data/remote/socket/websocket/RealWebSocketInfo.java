package com.quavovex.privolix.data.remote.socket.websocket;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class RealWebSocketInfo implements MessagePayload, Cloneable {
    public static final Parcelable.Creator<RealWebSocketInfo> CREATOR = new Parcelable.Creator<RealWebSocketInfo>() {
        @Override
        public RealWebSocketInfo createFromParcel(Parcel in) {
            return new RealWebSocketInfo(in);
        }

        @Override
        public RealWebSocketInfo[] newArray(int size) {
            return new RealWebSocketInfo[size];
        }
    };
    private volatile long mOpeningDuration = -1;
    private volatile long mOpenedDuration = -1;
    private volatile long mStartOpenTime = -1;
    private volatile long mOpenedTime = -1;
    private String mWebSocketUrl;
    private volatile String mFailedReason;
    private volatile WebSocketStatus mWebSocketStatus;

    public RealWebSocketInfo() {
    }

    public RealWebSocketInfo(Parcel in) {
        mWebSocketUrl = in.readString();
        mFailedReason = in.readString();
        mOpeningDuration = in.readLong();
        mOpenedDuration = in.readLong();
        mWebSocketStatus = WebSocketStatus.values()[in.readInt()];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFailedReason() {
        return mFailedReason;
    }

    public long getOpenedDuration() {
        return mOpenedDuration;
    }

    public long getOpeningDuration() {
        return mOpeningDuration;
    }

    public WebSocketStatus getWebSocketStatus() {
        return mWebSocketStatus;
    }

    public String getWebSocketUrl() {
        return mWebSocketUrl;
    }

    public void setFailedReason(Throwable t) {
        ArrayList<Throwable> exceptionList = new ArrayList<>();
        exceptionList.add(t);
        // Collect the whole cause chain.
        Throwable tempThrowable = t.getCause();
        while (tempThrowable != null) {
            exceptionList.add(tempThrowable);
            tempThrowable = tempThrowable.getCause();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Throwable throwable : exceptionList) {
            stringBuilder.append(throwable.getClass().getSimpleName())
                    .append(": ")
                    .append(throwable.getMessage())
                    .append(" | ");
        }

        mFailedReason = stringBuilder.toString();
    }

    public void setWebSocketStatus(WebSocketStatus webSocketStatus) {
        mWebSocketStatus = webSocketStatus;
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        switch (mWebSocketStatus) {
            case OPENING:
                mStartOpenTime = elapsedRealtime;
                break;
            case OPENED:
                mOpeningDuration = elapsedRealtime - mStartOpenTime;
                mOpenedTime = elapsedRealtime;
                break;
            case CLOSED:
            case FAILED:
                // If the socket has never been opened, do not calculate mOpenedDuration.
                if (mOpenedTime != -1) {
                    mOpenedDuration = elapsedRealtime - mOpenedTime;
                }
                break;
            default:
                break;
        }
    }

    public void setWebSocketUrl(String webSocketUrl) {
        mWebSocketUrl = webSocketUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "RealWebSocketInfo{" +
                "mWebSocketUrl='" + mWebSocketUrl + '\'' +
                ", mFailedReason='" + mFailedReason + '\'' +
                ", mOpeningDuration=" + mOpeningDuration +
                ", mOpenedDuration=" + mOpenedDuration +
                ", mStartOpenTime=" + mStartOpenTime +
                ", mOpenedTime=" + mOpenedTime +
                ", mWebSocketStatus=" + mWebSocketStatus +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mWebSocketUrl);
        dest.writeString(mFailedReason);
        dest.writeLong(mOpeningDuration);
        dest.writeLong(mOpenedDuration);
        dest.writeInt(mWebSocketStatus.ordinal());
    }

    @NonNull
    @Override
    public RealWebSocketInfo clone() {
        RealWebSocketInfo heartbeatResultInfo;
        try {
            heartbeatResultInfo = (RealWebSocketInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            MyLog.printStackTrace(e);
            throw new RuntimeException("Clone RealWebSocketInfo failed.");
        }
        return heartbeatResultInfo;
    }
}
