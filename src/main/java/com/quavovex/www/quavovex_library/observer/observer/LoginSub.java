package com.quavovex.www.quavovex_library.observer.observer;

import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.observer.observer.base.BaseSubject;

import io.reactivex.annotations.NonNull;

/**
 * Unlike the other subjects, exceptions thrown by observers are caught here and reported to
 * CrashReportManager.
 */
public class LoginSub extends BaseSubject {



    /**
     * If an observer throws, the observers after it may not get this message.
     */
    public void postMsg(@NonNull LoginMsg msg){
        this.msg = msg;
        try {
            notifyObservers();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReportManager.report(e);
        }
    }

}
