package com.quavovex.www.quavovex_library.bean;

import androidx.annotation.DrawableRes;

/**
 * Share dialog model; it is built either from local drawables or from a remote image plus an
 * invite code.
 */
public class SharePictureBean {


    // 动态邀请图片
    public String shareImage;
    //  分享弹窗显示图片
    public @DrawableRes
    int showResId;
    //    保存分享图片
    public @DrawableRes
    int shareResId;

    public String qrContent;

    public String inviteCode;


    /**
     * Local-only form: shareImage and inviteCode stay null.
     */
    public SharePictureBean(int showResId, int shareResId, String qrContent) {
        this.showResId = showResId;
        this.shareResId = shareResId;
        this.qrContent = qrContent;
    }

    /**
     * Remote form: shareResId is left at 0, so callers must not treat it as a valid resource.
     */
    public SharePictureBean(String shareImage, @DrawableRes int showResId, String qrContent, String inviteCode) {
        this.shareImage = shareImage;
        this.showResId = showResId;
        this.qrContent = qrContent;
        this.inviteCode = inviteCode;
    }
}
