package com.quavovex.www.quavovex_library.mvp.presenter;

/**
 * Marker interface for presenters.
 */
public interface IBasePresenter {
}
