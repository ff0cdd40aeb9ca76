package com.quavovex.www.quavovex_library.mvp;

import android.content.Context;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class RequestModel<I, R> extends MVPBaseModel implements Function<I, R> {
    public IRequestInterface requestInterface;
    public ProgressDialog mProgressDialog;
    public Gson gson = GsonUtils.getGson();
    public RequestParms parms;
    public Context mContext;
    private String cmd;
    private LifecycleTransformer<Object> mLifecycleTransformer;
    private boolean isNeedFillter = true;

    public RequestModel() {
        // With no server key or lifecycle binding, requests are not tied to any view lifecycle.
        this((String) null);
    }

    public RequestModel(String serverApi) {
        this(((LifecycleTransformer<Object>) null), serverApi);
    }

    public RequestModel(LifecycleTransformer lifecycleTransformer, String serverApi) {
        this.mLifecycleTransformer = lifecycleTransformer;
        requestInterface = NetworkUtils.getRequestService(serverApi);
    }

    public RequestModel(IBaseView baseView, String serverApi) {
        // A null view leaves the lifecycle transformer unset, so requests run without lifecycle
        // binding.
        if (baseView != null) {
            this.mLifecycleTransformer = baseView.bindLifecycle();
        }
        requestInterface = NetworkUtils.getRequestService(serverApi);
    }

    public LifecycleTransformer bindLifecycle() {
        return mLifecycleTransformer;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * 初始化Context(如果需要使用加载框,请务必调用此方法)
     *
     * @param context
     */
    public void setmContext(Context context) {
        mContext = context;
    }

    public Map<String, Object> getParams() {
        if (parms != null) return parms.getParams();
        return null;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * The lifecycle transformer is composed only when one is set, so requests from an unbound
     * model are never disposed by a view.
     */
    private void request(Observable<I> observable) {
        LifecycleTransformer transformer = bindLifecycle();
        if (transformer != null) {
            observable = observable.compose(transformer);
        }
        observable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<R>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(R r) {
                        onSuc(r);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Server errors already carry a code and message; any other throwable
                        // becomes an Error with code "-1" and the processed exception text.
                        if (e instanceof BaseModelBean.Error) {
                            onFailed(((BaseModelBean.Error) e));
                        } else {
                            e.printStackTrace();
                            String errorMsg = processException(e);
                            BaseModelBean.Error error = new BaseModelBean.Error(errorMsg);
                            error.setCode("-1");
                            onFailed(error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reuses the last built parms; if none was built, call receives null.
     */
    public void request() {
        request(call(requestInterface, parms));
    }

    public void request(Map<String, Object> params) {
        request(cmd, params);
    }

    public void request(String cmd, Map<String, Object> params) {
        // Each call replaces parms, so getParams reports only the most recent request.
        parms = new RequestParms();
        parms.addCmd(cmd, params);
        request(call(requestInterface, parms));
    }

    public void showProgressDialog() {
        // Without a Context no dialog is shown; setmContext must be called first.
        if (getmContext() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getmContext());
            mProgressDialog.setCancel(true);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void setmProgressDialogCancelable(boolean cancel) {
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.setCancel(cancel);
    }

    public boolean isNeedFillter() {
        return isNeedFillter;
    }

    public void setNeedFillter(boolean needFillter) {
        isNeedFillter = needFillter;
    }

    public abstract Observable<I> call(IRequestInterface requestInterface, RequestParms parms);

    public abstract void onSuc(R r);

    /**
     * Returning true means the subclass handled the error and the default ErrPath handling is
     * skipped.
     */
    public boolean onFail(BaseModelBean.Error error) {
        return false;
    }

    private void onFailed(BaseModelBean.Error error) {
        if (onFail(error)) {

        } else {
            // Default error handling needs a Context and is silently skipped without one.
            if (getmContext() != null)
                ErrPath.INSTANCE.handle(getmContext(), error);
        }
    }

    public R processAll(I i) {
        return null;
    }

    public abstract R process(I i);

    public Function<JsonObject, R> getDefaultFunction() {
        return new Function<JsonObject, R>() {
            @Override
            public R apply(JsonObject data) throws Exception {
                JsonObject result = getDataObject(data);
                // The target class is read from the subclass's generic declaration; see getTClass.
                R t = gson.fromJson(result, getTClass());
                return t;
            }
        };
    }

    @Override
    public R apply(I data) throws Exception {
        I d = data;
        // JsonObject replies are unwrapped to their first result element unless filtering is
        // turned off; other input types pass to process unchanged.
        if (data instanceof JsonObject && isNeedFillter) {
            d = (I) getDataObject(((JsonObject) data));
        }
        R r = process(d);
        // A parsed BaseModelBean carrying an error is thrown, so it reaches onError instead of
        // onSuc.
        if (r instanceof BaseModelBean) {
            throwErr((BaseModelBean) r);
        }
        return r;
    }

    private Class<R> getTClass() {
        Class tClass = null;
        Type genType = getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        tClass = (Class) params[0];
        return tClass;
    }

    /**
     * An "error" field makes throwErr throw; with no "result" the whole object is returned;
     * otherwise the first element of the "result" array is returned, so
     * {"result":[{"a":1},{"a":2}]} yields {"a":1}.
     */
    public static JsonObject getDataObject(JsonObject jsonObject) throws Exception {
        //判断是否有错误
        boolean isError = isError(jsonObject);
        if (isError) {
            BaseModelBean baseBean = GsonUtils.getGson().fromJson(jsonObject, BaseModelBean.class);
            throwErr(baseBean);
            // Reached only when the error body parsed to no Error object.
            return jsonObject;
        } else {
            if (GsonUtils.isNull(jsonObject, "result"))
                return jsonObject;
        }
        JsonObject result = jsonObject.get("result").getAsJsonArray().get(0).getAsJsonObject();
        return result;
    }

    private static boolean isError(JsonObject jsonObject) {
        return !GsonUtils.isNull(jsonObject, "error");
    }

    private static void throwErr(BaseModelBean b) throws Exception {
        if (b != null) {
            BaseModelBean.Error error = b.getError();
            if (error != null) {
                // The message is replaced by the application's lookup for this error before it is
                // thrown.
                error.setMsg(QuavovexBaseApplication.getInstance().getErrMsg(error));
                throw error;
            }
        }
    }
}
