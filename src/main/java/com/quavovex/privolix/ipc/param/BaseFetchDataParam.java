package com.quavovex.privolix.ipc.param;

import android.os.Parcel;

import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.ipc.MessagePayload;

/**
 * Common base for fetch parameters sent over IPC. Subclasses must read fields in exactly the order
 * their writeToParcel writes them, calling super first.
 */
public abstract class BaseFetchDataParam implements MessagePayload {
    
    public Object mTag;
    public DataType mDataType;
    
    public BaseFetchDataParam(Object tag, DataType dataType) {
        mTag = tag;
        mDataType = dataType;
    }
    
    public Object getTag() {
        return mTag;
    }
    
    public void setTag(Object tag) {
        mTag = tag;
    }
    
    public DataType getDataType() {
        return mDataType;
    }
    
    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }
    
    public abstract boolean checkIsValid();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the data type crosses the parcel, as its enum ordinal. Reordering DataType
        // constants changes what the other process decodes. A null mDataType throws here.
        dest.writeInt(mDataType.ordinal());
    }
    
    public BaseFetchDataParam(Parcel in) {
        // Reads the ordinal written by writeToParcel. mTag is not parceled, so it is always null
        // on the receiving side. An ordinal outside DataType.values() throws
        // ArrayIndexOutOfBoundsException.
        this.mDataType = DataType.values()[in.readInt()];
    }
}
