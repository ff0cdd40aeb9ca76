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
import io.reactivex.functions.Function3;

import java.util.Map;

/**
 * Zips three requests and combines their responses into one T. Nothing is emitted until all three
 * have answered, and one failure fails them all.
 */
public abstract class BaseThreeModel<T> implements IModel<T> {


    public final String TAG = getClass().getSimpleName();
    public Gson gson = GsonUtils.getGson();


    public abstract String getCmd1();

    public abstract String getCmd2();

    public abstract String getCmd3();

    public abstract Observable<JsonObject> getObservable1(RequestParms requestParms);

    public abstract Observable<JsonObject> getObservable2(RequestParms requestParms);

    public abstract Observable<JsonObject> getObservable3(RequestParms requestParms);

    public abstract Function3<JsonObject, JsonObject, JsonObject, T> getFunction3();


    private boolean isError(JsonObject jsonObject) {
        return !GsonUtils.isNull(jsonObject, "error");
    }

    public RequestParms getBuilder(Map<String, Object> map, String cmd) {
        RequestParms builder = new RequestParms();
        builder.addCmd(cmd, map);
        return builder;

    }


    /**
     * The single-map getData does nothing here, so callers must use the overload that takes three
     * maps.
     */
    @Deprecated
    @Override
    public void getData(Map<String, Object> map, ModelCallBack<T> mCallBack) {
    }


    /**
     * map1, map2 and map3 go with getCmd1, getCmd2 and getCmd3, in that order.
     */
    public void getData(Map<String, Object> map1, Map<String, Object> map2, Map<String, Object> map3, ModelCallBack<T> mCallBack) {
        request(getBuilder(map1, getCmd1()), getBuilder(map2, getCmd2()), getBuilder(map3, getCmd3()), mCallBack);

    }

    /**
     * Unlike BaseModel, this leaves "result" on error responses. It also throws when the first
     * element is missing or is not an object.
     */
    public JsonObject getDataObject(JsonObject jsonObject) {
        if (isError(jsonObject)) {

            return jsonObject;
        }
        if (GsonUtils.isNull(jsonObject, "result")) {

            return jsonObject;
        }

        JsonArray jsonElements = jsonObject.get("result").getAsJsonArray();

        return jsonElements.get(0).getAsJsonObject();


    }


    public void request(RequestParms builder1, RequestParms builder2, RequestParms builder3, ModelCallBack<T> callBack) {
        // getFunction3 receives the three responses in the order of observables 1, 2 and 3. Those
        // are raw responses, not unwrapped with getDataObject.
        Observable<T> observable = Observable.zip(getObservable1(builder1), getObservable2(builder2), getObservable3(builder3), getFunction3());

        if (callBack != null && callBack.bindLifecycle() != null) {

            observable = observable.compose(callBack.bindLifecycle());
        }
        observable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(T t) {
                        if (callBack != null) {
                            callBack.suc(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.failed(e);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
