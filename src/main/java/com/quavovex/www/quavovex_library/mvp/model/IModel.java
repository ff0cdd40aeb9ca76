package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;

import java.util.Map;

/**
 * Contract for models that load data from a parameter map and report the outcome to a callback.
 */
public interface IModel<T> {

    void getData(Map<String, Object> map, ModelCallBack<T> back) ;

    /**
     * The callback also carries the view-side hooks from IBaseViewCallBack, such as bindLifecycle.
     */
    interface ModelCallBack<T> extends IBaseViewCallBack {
        void suc(T baseUnderWayBean);

        void failed(Throwable e);
    }

}
