package com.quavovex.www.quavovex_library.observer.observer;

import com.quavovex.www.quavovex_library.eventbus.TransDepthDatas;
import com.quavovex.www.quavovex_library.observer.observer.base.BaseSubject;

import io.reactivex.annotations.NonNull;

/**
 * Subject for depth data; postMsg stores the message, then notifies the observers.
 */
public class DepthDataSub extends  BaseSubject{

    public void postMsg(@NonNull TransDepthDatas msg){
        this.msg = msg;
        notifyObservers();
    }

}
