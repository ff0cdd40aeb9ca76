package com.frank.www.base_library.net;

import com.frank.www.base_library.net.bean.ResponseError;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 网络请求返回接口处理类
 */

public interface NetCallback<R> {

    /**
     * 返回正确数据
     *
     * @param data 返回数据
     */
    void onSuc(R data);

    /**
     * 请求失败/网络错误
     *
     * @param error 错误错误捕获类原始
     * @return true处理，false未处理
     */
    boolean onFail(ResponseError error);
    /**
     * 绑定生命周期
     *
     * @return LifecycleTransformer
     */
    LifecycleTransformer bindLifecycle();
}
