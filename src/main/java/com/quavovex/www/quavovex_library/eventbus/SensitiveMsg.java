package com.quavovex.www.quavovex_library.eventbus;

import com.quavovex.www.quavovex_library.account.AccountProxy;

/**
 * Carries whether sensitive values are shown (eye open).
 */
public class SensitiveMsg {

    public boolean eyeOpen;

    /**
     * Reads the current eye state through a new AccountProxy when no value is given.
     */
    public SensitiveMsg(){
        AccountProxy accountProxy = new AccountProxy();
        eyeOpen = accountProxy.isEyeOpen();
    }

    public SensitiveMsg(boolean eye){
       eyeOpen = eye;
    }

}
