package com.quavovex.privolix.ipc.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Parcelable payload carrying a user id and session id; both start as empty strings rather than
 * null.
 */
public final class AccountInfo implements MessagePayload {

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
    /** 用户id */
    @SuppressWarnings("WeakerAccess")
    private String mUserID = "";
    /** 会话id */
    @SuppressWarnings("WeakerAccess")
    private String mSessionID = "";

    @SuppressWarnings("unused")
    public AccountInfo() {

    }

    /**
     * Goes through the setters, so a null id is rejected with IllegalArgumentException here as
     * well.
     */
    public AccountInfo(String userID, String sessionID) {
        setUserID(userID);
        setSessionID(sessionID);
    }

    /**
     * Fields are read in the same order writeToParcel writes them, user id then session id;
     * swapping either side misreads the other's value.
     */
    public AccountInfo(Parcel in) {
        mUserID = in.readString();
        mSessionID = in.readString();
    }

    @SuppressWarnings("unused")
    public String getSessionID() {
        return mSessionID;
    }

    @SuppressWarnings("unused")
    public String getUserID() {
        return mUserID;
    }

    @SuppressWarnings("unused")
    public void setSessionID(String sessionID) {
        // Rejects null so the fields keep their non-null default.
        if (sessionID == null) {
            throw new IllegalArgumentException("sessionID can not be null!");
        }
        mSessionID = sessionID;
    }

    @SuppressWarnings("unused")
    public void setUserID(String userID) {
        if (userID == null) {
            throw new IllegalArgumentException("userID can not be null!");
        }
        mUserID = userID;
    }

    @NonNull
    @Override
    public String toString() {
        return "AccountInfo{" +
                "mUserID='" + mUserID + '\'' +
                ", mSessionID='" + mSessionID + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserID);
        dest.writeString(mSessionID);
    }
}
