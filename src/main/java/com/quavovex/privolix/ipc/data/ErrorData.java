package com.quavovex.privolix.ipc.data;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Payload describing why a request failed. Both fields may be null.
 */
public final class ErrorData implements MessagePayload
{
    public static final Creator<ErrorData> CREATOR = new Creator<ErrorData>() {
        @Override
        public ErrorData createFromParcel(Parcel in) {
            return new ErrorData(in);
        }

        @Override
        public ErrorData[] newArray(int size) {
            return new ErrorData[size];
        }
    };
    private String mErrorType;
    private String mErrorInfo;

    /**
     * Leaves both fields null. writeString accepts null, so the object can still be parcelled.
     */
    public ErrorData()
    {
        // Empty Construction.
    }

    public ErrorData(String errorType, String errorInfo)
    {
        mErrorType = errorType;
        mErrorInfo = errorInfo;
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
    public ErrorData(Parcel in)
    {
        mErrorType = in.readString();
        mErrorInfo = in.readString();
    }

    public String getErrorInfo()
    {
        return mErrorInfo;
    }

    public String getErrorType()
    {
        return mErrorType;
    }

    public void setErrorInfo(String errorInfo)
    {
        mErrorInfo = errorInfo;
    }

    public void setErrorType(String errorType)
    {
        mErrorType = errorType;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "ErrorData{" +
                "mErrorType='" + mErrorType + '\'' +
                ", mErrorInfo='" + mErrorInfo + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mErrorType);
        dest.writeString(mErrorInfo);
    }
}
