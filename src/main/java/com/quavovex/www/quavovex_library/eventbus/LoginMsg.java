package com.quavovex.www.quavovex_library.eventbus;

/**
 * Login-state notice; exit() posts it with logInfo left null, so receivers must allow null.
 */
public class LoginMsg {
    public String logInfo;

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

}
