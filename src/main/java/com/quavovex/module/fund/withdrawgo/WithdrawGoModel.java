package com.quavovex.module.fund.withdrawgo;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Model for the withdrawal screen: each method sends one command and hands the reply or error to
 * the callback on the Android main thread.
 */
public class WithdrawGoModel extends MVPBaseModel implements WithdrawGoConstract.Model {
    /**
     * 验证提币信息
     */
    @Override
    public void phoneConfirmAsk(Map<String, Object> parms, final WithdrawGoConstract.AskViewCallBack viewCallBack) {
        RequestParms requestParm = new RequestParms();
        requestParm.addCmd("user/phoneConfirmAsk", parms);
        NetworkUtils.getRequestService("33018")
                .user(requestParm.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject value) {
                viewCallBack.askSuc(value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Failures here always reach the view with an empty message, unlike withdraw,
                // which passes a text from processException.
                viewCallBack.askFaild(new Exception(e), "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 币提现
     */
    @Override
    public void withdraw(Map<String, Object> parms, final WithdrawGoConstract.ViewCallBack viewCallBack) {
        RequestParms requestParm = new RequestParms();
        requestParm.addCmd("transfer/transferOut", parms);

        // Network work runs on the shared RxJava scheduler; callbacks switch to the main thread so
        // the view can be touched directly.
        NetworkUtils.getRequestService("33020")
                .transfer(requestParm.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<JsonObject>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject value) {
                viewCallBack.withdrawSuc(value);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The Throwable is turned into a display message before it is wrapped, so the view
                // gets both the cause and a readable text.
                String exceptionMsg = processException(e);
                viewCallBack.withdrawFaild(new Exception(e), exceptionMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
