package com.quavovex.privolix.ipc.param.request;

import android.os.Parcel;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.ipc.param.BaseFetchDataParam;

public abstract class BaseRequestDataParam extends BaseFetchDataParam {
    
    /**
     * Timeout in milliseconds: 10 * 1000 = 10000, i.e. 10 seconds.
     */
    public static final int DEFAULT_REQUEST_DATA_TIMEOUT = 10 * 1000;
    
    public int mRequestTimeout;
    
    /**
     * Uses no tag and the default 10000 ms timeout.
     */
    public BaseRequestDataParam(DataType dataType) {
        this(null, dataType, DEFAULT_REQUEST_DATA_TIMEOUT);
    }
    
    public BaseRequestDataParam(Object tag, DataType dataType, int requestTimeout) {
        super(tag, dataType);
        mRequestTimeout = requestTimeout;
    }
    
    public int getRequestTimeout() {
        return mRequestTimeout;
    }
    
    public void setRequestTimeout(int requestTimeout) {
        mRequestTimeout = requestTimeout;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields. The Parcel constructor must read it at the same position.
        dest.writeInt(mRequestTimeout);
    }
    
    public BaseRequestDataParam(Parcel in) {
        super(in);
        mRequestTimeout = in.readInt();
    }
}
