package com.quavovex.module.fund.recharge;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RechargeModel extends MVPBaseModel implements RechargeConstract.Model {

    @Override
    public void transfer(Map<String, Object> requestParam,RechargeConstract.ViewCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        parms.addCmd("transfer/transferIn", requestParam);
        // The lifecycle binding ends the request when the view's lifecycle ends; work runs on the
        // Rx executor and results come back on the main thread.
        NetworkUtils.getRequestService("33020").transfer(parms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject result) {
                        viewCallBack.transferSuc(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is wrapped so callers always receive an Exception, even
                        // for non-Exception throwables.
                        e.printStackTrace();
                        String msg = processException(e);
                        viewCallBack.transferFaild(new Exception(e),msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
