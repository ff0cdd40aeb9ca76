package com.quavovex.privolix.ipc.fetch;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.callback.RequestDataCallback;
import com.quavovex.privolix.ipc.param.request.BaseRequestDataParam;

/**
 * Pairs a request parameter with its callback. The no-argument constructor leaves both null until
 * the setters are called.
 */
public class DataRequester extends BaseDataFetcher {
    
    private BaseRequestDataParam mRequestDataParam;
    /**
     * The wildcard leaves the result type unchecked here. Callers must match the callback to the
     * parameter's data type.
     */
    private RequestDataCallback<?> mRequestDataCallback;
    
    public DataRequester() {
        
    }
    
    public DataRequester(BaseRequestDataParam param, RequestDataCallback<?> callback) {
        mRequestDataParam = param;
        mRequestDataCallback = callback;
    }
    
    public BaseRequestDataParam getRequestDataParam() {
        return mRequestDataParam;
    }
    
    public void setRequestDataParam(BaseRequestDataParam requestDataParam) {
        mRequestDataParam = requestDataParam;
    }
    
    public RequestDataCallback<?> getRequestDataCallback() {
        return mRequestDataCallback;
    }
    
    public void setRequestDataCallback(RequestDataCallback<?> requestDataCallback) {
        mRequestDataCallback = requestDataCallback;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "DataRequester{" +
                "mRequestDataParam=" + mRequestDataParam +
                ", mRequestDataCallback=" + mRequestDataCallback +
                '}';
    }
}
