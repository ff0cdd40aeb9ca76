package com.quavovex.www.quavovex_library.observer.observer;

import com.quavovex.www.quavovex_library.eventbus.TransTypeMsg;
import com.quavovex.www.quavovex_library.observer.observer.base.BaseSubject;

import io.reactivex.annotations.NonNull;

/**
 * Subject for trade-type changes; stores the message, then notifies.
 */
public class TransTypeChangeSub extends BaseSubject{

    public void postMsg(@NonNull TransTypeMsg msg){
        this.msg = msg;
        notifyObservers();
    }

}
