package com.quavovex.www.quavovex_library.network.v3;

import android.content.Context;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Base for V3 requests: subclasses supply the endpoint call, and results come back to mNetCallback
 * on the main thread.
 */
public abstract class BaseRequestModelV3<T> {

    public String mPort;
    public boolean isRequesting = false;
    /**
     * Thirty seconds in milliseconds, after which isRequesting() stops reporting a request as in
     * flight.
     */
    public static final long net_time = 30 * 1000;//30秒 超时
    public long requestTime;

    public Map<String, Object> paramMap;
    private boolean showLoadingDialog = false;
    public IRequestInterface mRequestInterface;
    public NetCallback<T> mNetCallback;
    public Context mContext;


    public abstract Flowable<BaseModelBeanV3<T>> call(IRequestInterface iNewRequestInterFace, RequestBody requestBody);


    /**
     * Returns true when the callback has handled the failure itself, which stops the default error
     * handling.
     */
    public boolean onFail(BaseModelBeanV3<T> baseModelBean) {
        return mNetCallback.onFail(baseModelBean);
    }

    /**
     * Takes null for transport errors, and in that case ErrPath is never reached.
     */
    public void onFailed(BaseModelBeanV3<T> baseModelBean) {
        boolean isToast = onFail(baseModelBean);
        if (isToast || getmContext() == null || baseModelBean == null) {
            return;
        }
        ErrPath.INSTANCE.handle(getmContext(), baseModelBean, null);
    }

    public BaseRequestModelV3(String port) {
        mRequestInterface = NetworkUtils.getRequestService(port);
    }


    /**
     * Both the map and the callback replace the stored ones, so a later request() reuses them.
     */
    public void request(Map<String, Object> paramMap, NetCallback callback) {
        this.paramMap = paramMap;
        this.mNetCallback = callback;
        request();
    }

    /**
     * mNetCallback must be set before this runs, since bindLifecycle() and both result branches
     * dereference it.
     */
    public void request() {
        isRequesting = true;
        requestTime = System.currentTimeMillis();
        LifecycleTransformer lifecycleTransformer = bindLifecycle();
        // A null map is replaced with an empty one so build_V3 always gets a map.
        if (paramMap == null)
            paramMap = new HashMap<>();
        RequestBody requestBody = RequestParms.build_V3(paramMap);
        Flowable<BaseModelBeanV3<T>> baseBeanFlowable = call(mRequestInterface, requestBody);
        // With a lifecycle binding, the stream ends with its owner, so no callback runs after
        // that.
        if (lifecycleTransformer != null)
            baseBeanFlowable = baseBeanFlowable.compose(lifecycleTransformer);

        baseBeanFlowable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModelBean -> {
                    if (baseModelBean.isSucc()) {
                        mNetCallback.onSuc(baseModelBean);
                    } else {
                        onFailed(baseModelBean);
                    }
                }, throwable -> {
                    onFailed(null);
                });
    }

    /**
     * isRequesting is never cleared when a response arrives; it only turns false once 30 s have
     * passed since requestTime.
     */
    public boolean isRequesting() {
        if (System.currentTimeMillis() - requestTime > net_time) isRequesting = false;
        return isRequesting;
    }


    public interface NetCallback<R> {
        void onSuc(BaseModelBeanV3<R> baseModelBean);

        boolean onFail(BaseModelBeanV3<R> baseModelBean);

        LifecycleTransformer bindLifecycle();

    }

    public LifecycleTransformer bindLifecycle() {
        return mNetCallback.bindLifecycle();
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
