package com.quavovex.www.quavovex_library.mvp.model;

import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.Map;

/**
 * Base for models that fire two requests at once and merge both JSON replies into one T through
 * getBiFunction.
 */
public abstract class BaseTwoModel<T> implements IModel<T> {

        public final String TAG = getClass().getSimpleName();
        public Gson gson = GsonUtils.getGson();

        public RequestParms getBuilder(Map<String, Object> map, String cmd) {
            RequestParms builder = new RequestParms();
            builder.addCmd(cmd, map);
            return builder;
        }

        @Deprecated
        @Override
        public void getData(Map<String, Object> map, ModelCallBack<T> back) {

        }

        /**
         * Each map is paired with its own command: map1 goes with getCmd1 and map2 with getCmd2.
         */
        public void getData(Map<String, Object> map1, Map<String, Object> map2, ModelCallBack<T> back) {
            request(getBuilder(map1, getCmd1()), getBuilder(map2, getCmd2()), back);
        }


        /**
         * Unwraps a reply that holds a "result" array to its first element; error replies, replies
         * without "result" and non-array results come back unchanged.
         */
        public JsonObject getDataObject(JsonObject object) {
            if (isError(object)) {
                return object;
            }
            if (GsonUtils.isNull(object, "result")) {
                return object;
            }
            if (!object.get("result").isJsonArray()) {
                return object;
            }

            // An empty "result" array makes get(0) throw here.
            return object.get("result").getAsJsonArray().get(0).getAsJsonObject();
        }

        public boolean isError(JsonObject dataObject) {

            return !GsonUtils.isNull(dataObject, "error");

        }

        public void request(RequestParms builder1, RequestParms builder2, ModelCallBack<T> callBack) {

            // zip emits only once both replies have arrived, and a failure in either one ends the
            // pair through onError.
            Observable<T> observable = Observable.zip(getObservable1(builder1), getObservable2(builder2),
                    getBiFunction());
            // The lifecycle transformer is applied only when the callback supplies one, so a null
            // leaves the stream unbound.
            if (callBack.bindLifecycle() != null) {
                observable = observable.compose(callBack.bindLifecycle());
            }
            // The requests run on the shared Rx scheduler, while the callbacks run on the Android
            // main thread.
            observable
                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<T>() {
                        @Override
                        public void onSubscribe(Disposable d) {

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

                        @Override
                        public void onNext(T o) {
                            if (callBack != null) {
                                callBack.suc(o);
                            }
                        }
                    });


        }

        public abstract Observable<JsonObject> getObservable1(RequestParms builder);

        public abstract Observable<JsonObject> getObservable2(RequestParms builder);

        public abstract BiFunction<JsonObject, JsonObject, T> getBiFunction();


        public abstract String getCmd1();

        public abstract String getCmd2();

    }
