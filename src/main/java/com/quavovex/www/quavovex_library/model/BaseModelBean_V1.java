package com.quavovex.www.quavovex_library.model;

import com.frank.www.base_library.net.bean.ResponseError;

import java.util.List;

/**
 * Generic list response; isError is driven only by whether error is present.
 */
public class BaseModelBean_V1<R, E extends ResponseError> {

    private String cmd;
    private E error;
    private List<R> result;

    public String getCmd() {
        return cmd;
    }

    public E getError() {
        return error;
    }

    public List<R> getResult() {
        return result;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setError(E error) {
        this.error = error;
    }

    public void setResult(List<R> result) {
        this.result = result;
    }

    public boolean isError() {
        // A present error object means failure even if a result list came along with it.
        return error != null;
    }
}
