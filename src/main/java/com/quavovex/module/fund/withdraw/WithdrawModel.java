package com.quavovex.module.fund.withdraw;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class WithdrawModel extends MVPBaseModel implements WithdrawContract.Model {
    @Override
    public void transfer(Map<String, Object> map, final WithdrawContract.ViewCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        // Fetches transfer-out information; the request goes to the same service key and endpoint
        // method as withdraw, only the command differs.
        parms.addCmd("transfer/transferOutInfo", map);
        NetworkUtils.getRequestService("33020")
                .transfer(parms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(JsonObject value) {
                        // The server can still answer with an error in the body; the presenter
                        // checks success before using it.
                        viewCallBack.transferSuc(value);
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = processException(e);
                        // Network or parsing errors arrive here with a message from
                        // processException; the original error is wrapped.
                        viewCallBack.transferFaild(new Exception(e), msg);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void withdraw(Map<String, Object> map, final WithdrawContract.WithdrawCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        // The actual withdraw submission; failure reporting mirrors transfer.
        parms.addCmd("transfer/transferOut", map);
        NetworkUtils.getRequestService("33020")
                .transfer(parms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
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
                        String msg = processException(e);
                        viewCallBack.withdrawFaild(new Exception(e), msg);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
