package com.quavovex.module.fund.allrecord.child;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends one list request. The endpoint is chosen by filter_type, and results are delivered on the
 * main thread.
 */
public class RecordChildModel extends MVPBaseModel implements RecordChildContract.Model {
    @Override
    public void transfer(Map<String, Object> params, RecordChildContract.ViewCallBack viewCallBack) {
        RequestParms requestParms = new RequestParms();
        // The type is read first, because the next line overwrites filter_type with 0 before the
        // request is sent. The caller's map is changed as a result.
        int type = (int) params.get("filter_type");
        params.put("filter_type", 0);
        // The params are copied so that later changes to the caller's map do not reach the
        // request.
        requestParms.addCmd(type == 0 ? "transfer/transferInList" : "transfer/transferOutList", new HashMap<>(params));
        NetworkUtils.getRequestService("33020").transfer(requestParms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = processException(e);
                        viewCallBack.faild(new Exception(e), msg);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        JsonObject errorJO = jsonObject.getAsJsonObject("error");
                        if (errorJO != null) {
                            // An "error" object counts as failure even when the HTTP call
                            // succeeded. It is expected to contain a "msg" string.
                            String errorMsg = errorJO.get("msg").getAsString();
                            viewCallBack.faild(new Exception(), errorMsg);
                            return;
                        }
                        viewCallBack.suc(jsonObject);
                    }
                });
    }
}
