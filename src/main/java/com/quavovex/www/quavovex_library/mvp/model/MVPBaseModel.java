package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.base.IBaseModel;

public class MVPBaseModel implements IBaseModel {

    /**
     * The base version always returns an empty message; subclasses may override it.
     */
    public String processException(Throwable e) {
        return "";
    }
}
