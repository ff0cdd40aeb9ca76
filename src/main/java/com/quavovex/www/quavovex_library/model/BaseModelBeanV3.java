package com.quavovex.www.quavovex_library.model;

/**
 * V3 reply {"state":0,"result":..,"msg":"","cmd":".."}: state 0 is success (isSucc), any other
 * state is the error code, with msg and the extras of BaseErrorBeanV3.
 */
public class BaseModelBeanV3<T> extends BaseErrorBeanV3 {

    public T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
