package com.quavovex.privolix.ipc.fetch;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;

/**
 * Pairs a subscription parameter with its callback. Both fields are null when built through the
 * no-argument constructor.
 */
public class DataSubscriber extends BaseDataFetcher {
    
    private SubscribeDataParam mSubscribeDataParam;
    /**
     * The callback type is wildcarded, so its match with the subscription's data type is not
     * enforced here.
     */
    private SubscribeDataCallback<?> mSubscribeDataCallback;
    
    public DataSubscriber() {
        
    }
    
    public DataSubscriber(SubscribeDataParam param, SubscribeDataCallback<?> callback) {
        mSubscribeDataParam = param;
        mSubscribeDataCallback = callback;
    }
    
    public SubscribeDataParam getSubscribeDataParam() {
        return mSubscribeDataParam;
    }
    
    public void setSubscribeDataParam(SubscribeDataParam subscribeDataParam) {
        mSubscribeDataParam = subscribeDataParam;
    }
    
    public SubscribeDataCallback<?> getSubscribeDataCallback() {
        return mSubscribeDataCallback;
    }
    
    public void setSubscribeDataCallback(SubscribeDataCallback<?> subscribeDataCallback) {
        mSubscribeDataCallback = subscribeDataCallback;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "DataSubscriber{" +
                "mSubscribeDataParam=" + mSubscribeDataParam +
                ", mSubscribeDataCallback=" + mSubscribeDataCallback +
                '}';
    }
}
