package com.quavovex.privolix.ipc.fetch;

import androidx.annotation.NonNull;

import com.quavovex.privolix.ipc.callback.ListenServiceInfoCallback;

/**
 * Holds only a service-info callback. It has no parameter object, unlike the request and subscribe
 * fetchers.
 */
public class ServiceInfoListener extends BaseDataFetcher {
    
    /**
     * Null when created through the no-argument constructor until the setter is called.
     */
    private ListenServiceInfoCallback<?> mListenServiceInfoCallback;
    
    public ServiceInfoListener() {
        
    }
    
    public ServiceInfoListener(ListenServiceInfoCallback<?> listenServiceInfoCallback) {
        mListenServiceInfoCallback = listenServiceInfoCallback;
    }
    
    public ListenServiceInfoCallback<?> getListenServiceInfoCallback() {
        return mListenServiceInfoCallback;
    }
    
    public void setListenServiceInfoCallback(ListenServiceInfoCallback<?> listenServiceInfoCallback) {
        mListenServiceInfoCallback = listenServiceInfoCallback;
    }
    
    @NonNull
    @Override
    public String toString() {
        return "ServiceInfoListener{" +
                "mListenServiceInfoCallback=" + mListenServiceInfoCallback +
                '}';
    }
}
