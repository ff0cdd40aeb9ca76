package com.quavovex.www.module_quavovex_account.ui.login;

import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class LoginModel extends MVPBaseModel implements LoginConstract.Model {

    private final static String TAG = "LoginModel";

    @Override
    public void gtInfor(Map<String, Object> params, LoginConstract.gtInfoCallBack viewCallBack) {
        // 获取极验验证信息
        Observable<JsonObject> infoCall = NetworkUtils.getRequestService("33007").gt();
        // compose is applied unconditionally, so bindLifecycle must not return null here, unlike
        // userInfo.
        infoCall.compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject value) {
                        viewCallBack.gtInfoSuc(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = processException(e);
                        // Transport errors are wrapped in a new Exception and given a readable
                        // message from processException.
                        viewCallBack.gtInfoFaild(new Exception(e), errMsg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void login(Map<String, Object> params, LoginConstract.ViewCallBack viewCallBack) {

        RequestParms parms = new RequestParms();
        // Caller params are sent as the body of the "auth/login1" command.
        parms.addCmd("auth/login1", params);
        // A successful HTTP response can still carry a server-side error. The presenter checks
        // this with isSuc.
        Observable<JsonObject> call = NetworkUtils.getRequestService("33018").user(parms.build());

        call.compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject value) {
                        viewCallBack.loginSuc(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = processException(e);
                        viewCallBack.loginFaild(new Exception(e), errMsg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void userInfo(Map<String, Object> params, LoginConstract.UserInfoCallBack viewCallBack) {
        RequestParms parms = new RequestParms();
        parms.addCmd("user/userInfo", params);
        Observable<JsonObject> call =
                NetworkUtils.getRequestService("33018").user(parms.build());

        // The lifecycle binding is optional here, so this request can run without a view; the
        // other two methods require one.
        if (viewCallBack.bindLifecycle() != null) {
            call = call.compose(viewCallBack.bindLifecycle());
        }

        call.subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(JsonObject value) {
                        viewCallBack.userInfoSuc(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = processException(e);
                        viewCallBack.userInfoFaild(new Exception(e), errMsg);

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
