package com.frank.www.base_library.net.bean;

import android.content.Context;
import android.text.TextUtils;

import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * A failed request: the server's error code and message, plus the tag of the request it belongs
 * to. Subclasses read the server's error body and give their own handling.
 */
public class ResponseError extends RuntimeException {

    private transient Object tag;

    public ResponseError() {
    }

    public ResponseError(String message) {
        super(message);
    }

    public String getCode() {
        return null;
    }

    public String getMsg() {
        return getMessage();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Default handling when the request's callback did not handle the error: show its message.
     */
    public void handleErr(Context context, BaseRequestModel model) {
        String msg = getMsg();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(context, msg);
        }
    }
}
