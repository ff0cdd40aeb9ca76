package com.quavovex.www.quavovex_library.mvp.child;

import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.base.IBaseViewCallBack;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.mvp.model.MVPBaseModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

//登录时通知服务器已登录
public class LoginInformModel extends MVPBaseModel {
    private static final String TAG = "LoginInformModel";
    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
     */
    private final long INTERVAL = 2 * 60 * 60 * 1000;

    /**
     * Tells the server this user is logged in, at most once per INTERVAL per user id. The callback
     * argument is never invoked, so null is accepted.
     */
    public void informService(@Nullable InformCallBack back) {
        AccountManager manager = AccountManager.getInstance();
        if (!manager.isLogin()) {
            return;
        }
        // The last inform time is kept per user id, so switching accounts starts a fresh interval.
        long lastInformTime = SharedStatusUtils.getLoginTime(manager.getAccount().getUser_id());
        long current = System.currentTimeMillis();
        // Skips the request if fewer than two hours have passed since the stored time. A stored
        // time in the future also gives a negative gap and skips.
        if ((current - lastInformTime) < INTERVAL) {
            return;
        }

        // The time is stored before the request is sent, so a failed request still blocks another
        // try for two hours.
        SharedStatusUtils.setLoginTime(manager.getAccount().getUser_id());
        RequestParms parms = new RequestParms();
        Map<String, Object> maps = new HashMap<>();
        maps.put("user_id", manager.getAccount().getUser_id());

        parms.addCmd("auth/login2", maps);
        NetworkUtils.getRequestService("33018")
                .user(parms.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // The result is ignored. Success and failure are both silent.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public interface InformCallBack extends IBaseViewCallBack {
        void Failed();

        void suc();
    }
}
