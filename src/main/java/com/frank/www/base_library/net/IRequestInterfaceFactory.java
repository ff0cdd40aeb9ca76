package com.frank.www.base_library.net;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 网络请求生成对象的接口
 */

public interface IRequestInterfaceFactory<R> {

    /**
     * Builds the observable for one request from the given parameters.
     */
    Observable<R> call(Map<String, Object> params);
}
