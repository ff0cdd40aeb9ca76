package com.quavovex.privolix.ipc.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Parcelable payload carrying only whether the app is in the background.
 */
public final class AppLifecycle implements MessagePayload {

    public static final Parcelable.Creator<AppLifecycle> CREATOR = new Parcelable.Creator<AppLifecycle>() {
        @Override
        public AppLifecycle createFromParcel(Parcel in) {
            return new AppLifecycle(in);
        }

        @Override
        public AppLifecycle[] newArray(int size) {
            return new AppLifecycle[size];
        }
    };

    private boolean mIsAppInBackground;

    @SuppressWarnings("unused")
    public AppLifecycle() {

    }

    public AppLifecycle(boolean isAppInBackground) {
        mIsAppInBackground = isAppInBackground;
    }

    public AppLifecycle(Parcel in) {
        // Any non-zero byte reads as true, matching the 1/0 byte written by writeToParcel.
        mIsAppInBackground = in.readByte() != 0;
    }

    public boolean getIsAppInBackground() {
        return mIsAppInBackground;
    }

    public void setIsAppInBackground(boolean appInBackground) {
        mIsAppInBackground = appInBackground;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppLifecycle{" +
                "mIsAppInBackground=" + mIsAppInBackground +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as a single byte, 1 for background and 0 for foreground.
        dest.writeByte((byte) (mIsAppInBackground ? 1 : 0));
    }
}
