package com.quavovex.www.module_quavovex_account.ui.assetpsd.mvp;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class SetAssetPsdModel extends MVPBaseModel implements SetAssetPsdConstract.Model{

    @Override
    public void requestSetTradePwds(Map<String, Object> params, String cmd, final SetAssetPsdConstract.SetTradePwdCallBack viewCallBack) {
        RequestParms requestParms=new RequestParms();
        requestParms.addCmd(cmd,params);
        // Both requests go through the same service key and getQR call; only cmd and params tell
        // them apart.
        NetworkUtils.getRequestService("33018").getQR(requestParms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        viewCallBack.callSetTradePwdSuc(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are turned into a readable message by processException; the
                        // original throwable is wrapped, not dropped.
                        e.printStackTrace();
                        String str=processException(e);
                        viewCallBack.callSetTradePwdFailed(new Exception(e),str);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestSms(Map<String, Object> params, String cmd, final SetAssetPsdConstract.sendSmsCallBack viewCallBack) {
        RequestParms requestParms=new RequestParms();
        requestParms.addCmd(cmd,params);
        NetworkUtils.getRequestService("33018").getQR(requestParms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        viewCallBack.callSmsSuc(jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the password request, every SMS failure shows the same
                        // server-busy text, whatever the cause.
                        viewCallBack.callSmsFailed(new Exception(e), BaseApplication.getContext().getString(R.string.toast_server_busy));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
