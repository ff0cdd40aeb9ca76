package com.quavovex.www.quavovex_library.network.v2;

import com.quavovex.www.quavovex_library.model.ErrorBeanV2;

/**
 * Envelope for v2 responses. A status equal to RESULT_SUC (0) means result holds the payload; any
 * other status means error describes the failure.
 */
public class BaseModelBeanV2<T> {
    private int status;
    private ErrorBeanV2 error;
    private T result;

    public static final int RESULT_SUC = 0;
    public static final int RESULT_FAIL = -1;

    public ErrorBeanV2 getError() {
        return error;
    }

    public T getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setError(ErrorBeanV2 error) {
        this.error = error;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
