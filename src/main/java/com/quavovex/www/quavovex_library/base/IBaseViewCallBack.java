package com.quavovex.www.quavovex_library.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * Same lifecycle binding as IBaseView, declared separately for callbacks.
 */
public interface IBaseViewCallBack {
    /**
     * 绑定生命周期的方法
     */
    <T> LifecycleTransformer<T> bindLifecycle();
}
