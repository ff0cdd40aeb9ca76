package com.frank.www.base_library.net;

import android.content.Context;

import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装的网络请求业务类
 */

public abstract class BaseRequestModel<I,R> implements Function<I,R> {

    /** 请求参数 **/
    private Map<String, Object> mParams;
    public NetCallback<R> mNetCallback;
    /** 回调关联对象Tag **/
    public Object tag;
    public Context mContext;
    public IRequestInterfaceFactory mIRequestInterfaceFactory;
    private boolean showLoadingDialog = false;

    /** 防止重复请求**/
    private static final long net_time = 30*1000;
    private boolean isRequesting = false;//是否正在请求
    private long requestTime;

    public BaseRequestModel(Context context,IRequestInterfaceFactory interfaceFactory)
    {
        this.mContext = context;
        this.mIRequestInterfaceFactory = interfaceFactory;
    }

    public LifecycleTransformer bindLifecycle()
    {
        // Throws if no callback has been set, and request() calls this. So setmNetCallback or
        // request(params, callback) must come first.
        return mNetCallback.bindLifecycle();
    }

    public Map<String, Object> getParams() {
        if(mParams == null)
        {
            mParams = new HashMap<>();
        }
        return mParams;
    }

    public Object getTag() {
        return tag;
    }

    public Context getmContext() {
        return mContext;
    }

    public NetCallback getmNetCallback() {
        return mNetCallback;
    }

    public boolean isRequesting() {
        // The busy flag expires 30 s after the last request starts. A request that never reports
        // back therefore blocks new ones for at most 30 s. Example: started at t=0, a call at
        // t=30001 ms returns false.
        if(System.currentTimeMillis() - requestTime > net_time){
            isRequesting = false;
        }
        return isRequesting;
    }

    public boolean isShowLoadingDialog() {
        return showLoadingDialog;
    }

    public boolean onFail(ResponseError rxError)
    {
        return mNetCallback.onFail(rxError);
    }

    public void onFailed(ResponseError rxError) {
        rxError.setTag(this.getTag());
        // The default handling in ResponseError runs only when the callback returns false and a
        // context is present.
        if(!onFail(rxError)&&this.getmContext() != null)
        {
            rxError.handleErr(this.getmContext(),this);
        }
    }

    public void onSuc(R data) {
        mNetCallback.onSuc(data);
    }

    public void request(Map<String, Object> parms, NetCallback netCallback) {
        // This replaces any earlier params and callback rather than merging them.
        mParams = parms;
        mNetCallback = netCallback;
        request();
    }

    public void setParams(Map<String, Object> parms) {
        mParams = parms;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    public void setTag(Object obj) {
        tag = obj;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmNetCallback(NetCallback mNetCallback) {
        this.mNetCallback = mNetCallback;
    }

    public void setmParams(Map<String, Object> mParams) {
        this.mParams = mParams;
    }

    public void request() {
        // A null parameter map is turned into an empty one, so the factory never receives null
        // from here.
        if(mParams == null)
        {
            mParams = new HashMap<>();
        }
        request(mIRequestInterfaceFactory.call(mParams));
    }
    public void request(NetCallback netCallback)
    {
        request(mParams,netCallback);
    }

    /**
     * 请求方法
     *
     * @param  e 请求的observable
     */
    private void request(Observable<I> e) {
        // The flag and timestamp are set before subscribing, so isRequesting() already reads true
        // while the observable is being built.
        isRequesting = true;
        requestTime = System.currentTimeMillis();
        LifecycleTransformer bindLifecycle = bindLifecycle();
        if(bindLifecycle!=null) {
            // When the callback supplies a lifecycle transformer, the stream is bound to it before
            // subscribing. A null transformer leaves the request unbound.
            e = e.compose(bindLifecycle);
        }
        // 订阅
        e.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<R>() {
                    @Override
                    public void onComplete() {
                        isRequesting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRequesting = false;
                        // Goes to the abstract Throwable overload, not to onFailed(ResponseError).
                        onFailed(e);
                    }

                    @Override
                    public void onNext(R r) {
                        isRequesting = false;
                        onSuc(r);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 处理请求过程中抛出的异常
     *
     * @param throwable 异常
     */
    public abstract void onFailed(Throwable throwable);

    public void showProgressDialog()
    {

    }

    public void dismissProgressDialog()
    {

    }

    public void setmProgressDialogCancelable(boolean b)
    {

    }
}
