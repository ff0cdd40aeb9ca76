package com.quavovex.www.module_quavovex_account.ui.changepwd;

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
 * Sends params under the "user/changePwd" command every time. The set-password flow needs its own
 * model for "oneKey/setPwd".
 */
public class ChangePwdModel extends MVPBaseModel implements ChangePwdConstract.Model {

    @Override
    public void changePwd(Map<String, Object> params, ChangePwdConstract.ViewCallBack viewCallBack) {
        RequestParms requestParms = new RequestParms();
        requestParms.addCmd("user/changePwd", params);
        NetworkUtils.getRequestService("33018")
                .user(requestParms.build())
                .compose(viewCallBack.bindLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JsonObject object) {
                        // Every response comes here, even a business error. The presenter must
                        // check the success flag.
                        viewCallBack.changePwdSuc(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errMsg = processException(e);
                        // Wraps the throwable so callers get an Exception with the cause kept.
                        // errMsg holds the readable text.
                        viewCallBack.changePwdFaild(new Exception(e), errMsg);
                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }
}
