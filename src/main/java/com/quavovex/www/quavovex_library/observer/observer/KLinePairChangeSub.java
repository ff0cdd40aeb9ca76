package com.quavovex.www.quavovex_library.observer.observer;

import com.quavovex.www.quavovex_library.observer.observer.base.BaseSubject;

import io.reactivex.annotations.NonNull;

/**
 * k线中修改交易对
 */
public class KLinePairChangeSub extends BaseSubject{

    /**
     * The message is stored before notifying, so observers can read it.
     */
    public void postMsg(@NonNull String msg){
        this.msg = msg;
        notifyObservers();
    }

}
