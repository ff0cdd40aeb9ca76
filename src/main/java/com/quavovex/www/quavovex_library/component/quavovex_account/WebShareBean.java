package com.quavovex.www.quavovex_library.component.quavovex_account;

import java.io.Serializable;

/***
 * 内嵌web跳转之后，需要做 分享相关的逻辑
 */
public class WebShareBean implements Serializable{
    /**
     * Defaults to false, so a bean that was never set means no sharing.
     */
    private boolean isShare;
    /**
     * May be null when sharing was never set up.
     */
    private  String shareSrc;

    public String getShareSrc() {
        return shareSrc;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public void setShareSrc(String shareSrc) {
        this.shareSrc = shareSrc;
    }
}
