package com.quavovex.www.quavovex_library.network.v2;

import android.content.Context;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.ErrorBeanV2;
import com.quavovex.www.quavovex_library.mvp.ErrPath;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Template for one v2 request. A subclass supplies call and onSuc. Because the class implements
 * Function, apply runs as a map step on the worker scheduler, before results move to the main
 * thread.
 */
public abstract class BaseRequestModelV2<I extends BaseModelBeanV2, T> implements Function<I, I> {
    public LifecycleTransformer mLifecycleTransformer;
    public ProgressDialog mProgressDialog;
    public Gson gson = GsonUtils.getGson();
    public T requestInterface;
    public Context mContext;

    /**
     * Even with no parameters, an empty map still goes through RequestParms.build_V2, so the body
     * is always built the same way.
     */
    public void request() {
        Observable<I> observable = call(requestInterface, RequestParms.build_V2(new HashMap<>()));
        request(observable);

    }

    public void request(Map<String, Object> params) {
        Observable<I> observable = call(requestInterface, RequestParms.build_V2(params));
        request(observable);
    }

    /**
     * If onFail returns true, the default ErrPath handling is skipped. ErrPath also needs a
     * non-null context.
     */
    private void onFailed(ErrorBeanV2 errorBeanV2) {
        if (!onFail(errorBeanV2)) {
            if (getmContext() != null) {
                ErrPath.INSTANCE.handle(getmContext(), errorBeanV2);
            }
        }
        onFail(errorBeanV2);
    }

    /**
     * The lifecycle transformer is applied before the schedulers. This stops emissions when the
     * bound lifecycle ends, so no callbacks reach a destroyed view.
     */
    public void request(Observable<I> observable) {
        LifecycleTransformer lifecycleTransformer = bindLifecycle();
        if (lifecycleTransformer != null) {
            observable = observable.compose(lifecycleTransformer);
        }
        observable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<I>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(I o) {
                        // Any status other than 0 goes to the failure path with the error object
                        // from the response.
                        if (o.getStatus() == BaseModelBeanV2.RESULT_SUC) {
                            onSuc(o);
                        } else {
                            onFailed(o.getError());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String string = processException(e);
                        ErrorBeanV2 errorBeanV2 = new ErrorBeanV2(string);
                        errorBeanV2.setCode("-1");
                        onFailed(errorBeanV2);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public String processException(Throwable e) {
        return "";
    }

    /**
     * Identity by default. Override this to transform the response on the worker thread before
     * onNext runs on the main thread.
     */
    @Override
    public I apply(I o) {
        return o;
    }


    public LifecycleTransformer bindLifecycle() {
        return mLifecycleTransformer;
    }

    public abstract Observable<I> call(T requestInterface, RequestBody requestBody);

    public abstract void onSuc(I o);

    public boolean onFail(ErrorBeanV2 errorBeanV2) {
        return false;
    }

    /**
     * The dialog is created once, made non-cancelable and reused on later calls. Without a context
     * this method does nothing.
     */
    public void showProgressDialog() {
        if (getmContext() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getmContext());
            mProgressDialog.setCancel(false);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmLifecycleTransformer(LifecycleTransformer mLifecycleTransformer) {
        this.mLifecycleTransformer = mLifecycleTransformer;
    }

    public BaseRequestModelV2() {

    }

    public BaseRequestModelV2(LifecycleTransformer lifecycleTransformer, String tag) {
        this.mLifecycleTransformer = lifecycleTransformer;
    }

    /**
     * A null view leaves mLifecycleTransformer unset, so the request is not bound to any
     * lifecycle.
     */
    public BaseRequestModelV2(IBaseView iBaseView, String tag) {
        if (iBaseView != null) {
            this.mLifecycleTransformer = iBaseView.bindLifecycle();
        }
    }

}
