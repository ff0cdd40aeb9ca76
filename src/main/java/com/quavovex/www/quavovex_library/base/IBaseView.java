package com.quavovex.www.quavovex_library.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * View基类
 * 提供bindLifecycle生命周期绑定
 */
public interface IBaseView {
    /**
     * 绑定生命周期的方法
     */
    <T> LifecycleTransformer<T> bindLifecycle();


}
