package com.quavovex.www.quavovex_library.observer.observer;

import com.quavovex.www.quavovex_library.eventbus.MainEventMsg;
import com.quavovex.www.quavovex_library.observer.observer.base.BaseSubject;

import io.reactivex.annotations.NonNull;

/**
 * Subject for trade-refresh messages; stores the message, then notifies.
 */
public class RefreshTransSub extends BaseSubject{

    public void postMsg(@NonNull MainEventMsg msg){
        this.msg = msg;
        notifyObservers();
    }
}
