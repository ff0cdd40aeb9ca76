package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base model for a single command. It builds the request, runs it off the main thread, maps JSON
 * to T and delivers the result on the main thread.
 */
public abstract class BaseModel<T> implements IModel<T> {



    public final String TAG = getClass().getSimpleName();
    /**
     * There is one callback per instance. Each call to getData replaces it, so an earlier request
     * still in flight reports to the newest callback.
     */
    private IModel.ModelCallBack<T> mCallBack;
    public Gson gson = GsonUtils.getGson();

    public BaseModel() {

    }

    public BaseModel(IModel.ModelCallBack<T> callBack) {
        this.mCallBack = callBack;
    }


    public abstract String getCmd();

    public abstract Observable<JsonObject> getObservable(RequestParms requestParms);

    public abstract Function<JsonObject, T> getFunction();


    /**
     * Reads T from the direct generic superclass. This works only when the concrete class extends
     * BaseModel<X> with a concrete class X; otherwise the cast fails.
     */
    private Class<T> getTClass() {
        Type type = getClass().getGenericSuperclass();
        ParameterizedType pt = (ParameterizedType) type;
        Type[] arguments = pt.getActualTypeArguments();
        return (Class<T>) arguments[0];
    }

    private RequestParms getBuilder(Map<String, Object> map) {
        RequestParms builder = new RequestParms();
        builder.addCmd(getCmd(), map);
        return builder;

    }

    public void operation(Observable<T> operation) {

    }


    /**
     * Uses whatever callback is already set, possibly none, in which case results are dropped.
     */
    public BaseModel request(Map<String, Object> map) {
        request(getBuilder(map));
        return this;
    }

    private void request(RequestParms builder) {
        Observable<JsonObject> observable = getObservable(builder);

        // bindLifecycle is called twice. It must return the same non-null transformer each time to
        // be applied.
        if (mCallBack != null && mCallBack.bindLifecycle() != null) {
            observable = observable.compose(mCallBack.bindLifecycle());
        }

        observable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(getFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(T t) {
                        if (mCallBack != null) {
                            mCallBack.suc(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCallBack != null) {
                            mCallBack.failed(e);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }






    @Override
    public void getData(Map<String, Object> map, ModelCallBack<T> mCallBack) {
        this.mCallBack = mCallBack;
        request(getBuilder(map));
    }

    public Function<JsonObject, T> getDefaultFunction() {
        return new Function<JsonObject, T>() {
            @Override
            public T apply(JsonObject jsonObject) throws Exception {
                return gson.fromJson(getDataObject(jsonObject), getTClass());
            }


        };
    }

    /**
     * Parses the whole response, not just "result".
     */
    public Function<JsonObject, T> getDefaultFunctionWithResult() {
        return new Function<JsonObject, T>() {
            @Override
            public T apply(JsonObject jsonObject) throws Exception {
                return gson.fromJson(jsonObject, getTClass());
            }


        };
    }

    private boolean isError(JsonObject jsonObject) {
        return !GsonUtils.isNull(jsonObject, "error");
    }

    /**
     * Unwraps the response. An error response is returned with "result" removed. A missing or null
     * "result" returns the whole object. Otherwise it returns the first array element if that
     * element is an object, else an empty object. An empty array throws.
     */
    public JsonObject getDataObject(JsonObject jsonObject) {
        if (isError(jsonObject)) {
            jsonObject.remove("result");
            return jsonObject;
        }
        if (GsonUtils.isNull(jsonObject, "result")) {

            return jsonObject;
        }

        JsonArray jsonElements = jsonObject.get("result").getAsJsonArray();
        if (jsonElements.get(0).isJsonObject()) {
            return jsonElements.get(0).getAsJsonObject();
        }
        return new JsonObject();


    }
}
