package com.quavovex.module.fund.rowrecord.record;

import com.quavovex.module.fund.bean.ROWRecordBean;
import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the transfer-in and transfer-out lists together and reports them to the callback as one
 * ROWRecordBean.
 */
public class ROWRecordModel extends MVPBaseModel implements ROWRecordContract.Model {

    @Override
    public void transfer(Map<String, Object> params, ROWRecordContract.ViewCallBack viewCallBack) {
        RequestParms requestParmsIn = new RequestParms();
        // Each request gets its own copy of params, so the two commands never share one map.
        requestParmsIn.addCmd("transfer/transferInList", new HashMap<String, Object>(params));
        RequestParms requestParmsOut = new RequestParms();
        requestParmsOut.addCmd("transfer/transferOutList", new HashMap<String, Object>(params));

        Observable observableX = NetworkUtils.getRequestService("33020").transfer(requestParmsIn.build()).subscribeOn(ExecutorUtils.getRxJavaScheduler());
        Observable observableY = NetworkUtils.getRequestService("33020").transfer(requestParmsOut.build());
        // zip emits only when both requests have answered; if either fails, onError runs once and
        // no bean is produced.
        Observable observable = Observable.zip(observableX, observableY, new BiFunction<JsonObject, JsonObject, ROWRecordBean>() {
            @Override
            public ROWRecordBean apply(JsonObject jsonX, JsonObject jsonY) throws Exception {
                ROWRecordBean rowRecordBean = new ROWRecordBean();
                rowRecordBean.setRowIn(jsonX);
                rowRecordBean.setRowOut(jsonY);
                return rowRecordBean;
            }
        });

        observable.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ROWRecordBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ROWRecordBean rowRecordBean) {
                        JsonObject jsonIn = rowRecordBean.getRowIn();
                        JsonObject jsonOut = rowRecordBean.getRowOut();
                        // An error in the in-list response is checked first, so when both
                        // responses carry one, only the in-list message reaches the view.
                        JsonObject error = jsonIn.getAsJsonObject("error");
                        if (error == null) {
                            error = jsonOut.getAsJsonObject("error");
                        }
                        if (error != null) {
                            // This assumes an error object always holds a "msg" field; without
                            // one, get returns null and this line throws.
                            String msg = error.get("msg").getAsString();
                            // The Exception built here is empty; only msg holds the server's
                            // reason.
                            viewCallBack.faild(new Exception(), msg);
                        } else {
                            viewCallBack.suc(rowRecordBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // processException turns the transport failure into the text shown to the
                        // user, while the original throwable is kept as the cause.
                        String message = processException(e);
                        Exception ex = new Exception(e);
                        viewCallBack.faild(ex, message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
