package com.quavovex.www.quavovex_library.base;

/**
 * Presenter 层接口
 */
@Deprecated
public interface IBasePresenter {
}
