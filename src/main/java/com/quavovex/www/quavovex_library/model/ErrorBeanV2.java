package com.quavovex.www.quavovex_library.model;

import android.content.Context;

import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;

/**
 * The error object of a v2 reply ({"status":1,"error":{"code":..,"msg":..}}); code "-1" marks a
 * failure of the call itself, with msg as its text.
 */
public class ErrorBeanV2 extends ResponseError {

    private String code;
    private String msg;

    public ErrorBeanV2() {
    }

    public ErrorBeanV2(String msg) {
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * The same code and msg as the v1 error that ErrorUtils handles.
     */
    public BaseModelBean.Error getBaseError() {
        BaseModelBean.Error error = new BaseModelBean.Error();
        error.setCode(code);
        error.setMsg(msg);
        return error;
    }

    @Override
    public void handleErr(Context context, BaseRequestModel model) {
        ErrPath.INSTANCE.handle(context, this);
    }
}
