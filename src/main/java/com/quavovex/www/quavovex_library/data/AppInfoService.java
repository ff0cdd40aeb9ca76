package com.quavovex.www.quavovex_library.data;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.cache.ApiCacheBean;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.MyLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

import org.json.JSONObject;

import rx.functions.Action2;

@SuppressLint("CheckResult")
public class AppInfoService {
    private AppInfoService() {
    }

    public static final int LIMIT_LEVEL_NON = 0;
    public static final int LIMIT_LEVEL_SLIGHT = 1;
    public static final int LIMIT_LEVEL_SEVERITY = 2;

    public static final AppInfoBean.ResultBean.VisitLimitBean NORMAL_LIMIT = new AppInfoBean.ResultBean.VisitLimitBean();


    /**
     * Cleared only after a successful server reply, so failed calls keep going to the server until
     * one succeeds.
     */
    private static boolean isFirstLeve = true;

    /**
     * The first call always asks the server; later calls may be answered from cache. A missing
     * visit_limit or an error both report NORMAL_LIMIT.
     */
    public static void appLimitLevel(BaseCallback<AppInfoBean.ResultBean.VisitLimitBean> callback) {
        if (isFirstLeve) {
            getAppInfoFromServer()
                    .subscribe(e -> {
                        isFirstLeve = false;
                        if (e.getVisit_limit() == null) callback.callback(NORMAL_LIMIT);
                        else callback.callback(e.getVisit_limit());
                    }, t -> {
                        callback.callback(NORMAL_LIMIT);
                    });
        } else {
            appLimitLevelSmart(callback);
        }
    }

    private static void appLimitLevelSmart(BaseCallback<AppInfoBean.ResultBean.VisitLimitBean> callback) {
        getAppInfoSmart()
                .subscribe(e -> {
                    if (e.getVisit_limit() == null) callback.callback(NORMAL_LIMIT);
                    else callback.callback(e.getVisit_limit());
                }, t -> {
                    callback.callback(NORMAL_LIMIT);
                });
    }


    private static Observable<AppInfoBean.ResultBean> getAppInfoFromCache() {
        // The cache key must match the one used by saveCache in getAppInfoFromServer.
        ApiCacheBean apiCacheBean = CacheManager.readCache("appInfo/get");
        if (apiCacheBean == null) return Observable.empty();
        // If the cached JSON fails filterError, this completes without emitting anything.
        return Observable.just(apiCacheBean.json)
                .map(s -> GsonUtils.getGson().fromJson(s, AppInfoBean.class))
                .filter(ErrorUtils::filterError)
                .map(s -> s.result.get(0));
    }

    /* 直接从api读取， 并缓存数据*/
    public static Observable<AppInfoBean.ResultBean> getAppInfoFromServer() {
        MyLog.info("getFromCacheThenServer==");
        // The raw response is cached before parsing. This means a response later rejected by
        // filterError is still saved.
        return RxHttp.v1Public("appInfo/get", Collections.emptyMap())
                .doOnNext(e -> {
                    // 保存设备配置
                    if (e != null && !TextUtils.isEmpty(e.toString())) {
                        CacheManager.saveCache("appInfo/get", e.toString());
                        // Any missing level here throws inside doOnNext. That error goes to the
                        // subscriber's error path, after the cache was already written.
                        JSONObject array = new JSONObject(e.toString()).optJSONArray("result").optJSONObject(0).optJSONObject("setting");
                        String id = array.optString("buggly_app_id");
                        MyLog.info("getFromCacheThenServer==buggly_app_id=" + id + ",setting=" + array);
                        MMKVManager.Companion.getInstance().cachBuglyAppId(id);
                        // The key "andriod" is spelled exactly as the payload field it reads.
                        FunctionSwitchManager.Companion.getInstance().saveFunctionConfig(array.optJSONObject("andriod"));
                    }
                }).map(s -> GsonUtils.getGson().fromJson(s, AppInfoBean.class))
                .filter(ErrorUtils::filterError)
                .map(s -> s.result.get(0));

    }

    //优先从缓存
    public static Observable<AppInfoBean.ResultBean> getAppInfoSmart() {
        Observable<AppInfoBean.ResultBean> observable;
        // Uses the cache whenever a cached entry exists, with no freshness check. The server is
        // called only when no cache entry exists.
        if (CacheManager.hasCache("appInfo/get")) {
            observable = getAppInfoFromCache();
        } else {
            observable = getAppInfoFromServer();
        }

        return observable;
    }

    //先缓存, 再服务器
    public static Observable<AppInfoBean.ResultBean> getFromCacheThenServer() {
        Observable<AppInfoBean.ResultBean> cache = getAppInfoFromCache();
        Observable<AppInfoBean.ResultBean> server = getAppInfoFromServer();
        // Emits the cached result first, if there is one, and then the server result, so
        // subscribers may receive two values.
        return Observable.concat(cache, server);
    }


    public static void isForceBindGoogle(BaseCallback<Boolean> showBuy) {
        getAppInfoSmart()
                .subscribe(e -> {
                    AppInfoBean.ResultBean.OTCSwitch otc = e.setting.forceBind;
                    if (otc == null) {
                        showBuy.callback(false);
                    } else showBuy.callback(otc.isIs_hide());
                }, t -> {
                    showBuy.callback(false);
                });
    }

    public static void isForceBindGoogleRemote(BaseCallback<Boolean> showBuy) {
        getAppInfoFromServer()
                .subscribe(e -> {
                    Account myAccount = AccountManager.getInstance().getAccount();
                    AppInfoBean.ResultBean.OTCSwitch otc = e.setting.forceBind;
                    // With no logged-in account, reports false even when forced binding is on.
                    if (otc == null || myAccount == null) {
                        showBuy.callback(false);
                    } else {
                        // True only when forced binding is on and the account lacks Google or
                        // email binding.
                        showBuy.callback(otc.isIs_hide() && (!myAccount.isBindGoogle() || !myAccount.isBindEmail()));
                    }
                }, t -> {
                    showBuy.callback(false);
                });
    }


    public static void isShowBuy(BaseCallback<Boolean> showBuy) {
        getAppInfoSmart()
                .subscribe(e -> {
                    AppInfoBean.ResultBean.OTCSwitch otc = e.setting.otc;
                    showBuy.callback(!otc.isIs_hide());
                });
    }


    public static Disposable isShowKYC(BaseCallback<Boolean> showKyc) {
        if (!AccountManager.getInstance().isLogin()) {
            showKyc.callback(true);
            // Returns no Disposable in this branch, so callers must handle null.
            return null;
        }
        return getAppInfoFromServer()
                .subscribe(e -> {
                    // Login is checked again at emission time, since the user may log out while
                    // the request runs.
                    boolean isShowKyc = !AccountManager.getInstance().isLogin() || e.setting.kyc.is_hide == 0;
                    showKyc.callback(isShowKyc);
                });
    }


    /**
     * 增加了短信的开关, 当检测到短信的隐藏时, 特殊处理
     */
    public static void isShowSMS(BaseCallback<Boolean> callback) {

        getAppInfoSmart()
                .subscribe(e -> {
                    AppInfoBean.ResultBean.OTCSwitch phone = e.setting.channelPhone;
                    // If the phone switch is absent, SMS is treated as shown.
                    if (phone == null) callback.callback(true);
                    else callback.callback(!phone.isIs_hide());
                }, t -> {
                    callback.callback(true);
                });

    }

    public static void isShowSmsOpenBind(Action2<Boolean, Boolean> action) {

        getAppInfoSmart()
                .subscribe(e -> {
                    // If forceBind is absent, the result is (show SMS, no forced binding),
                    // whatever the phone switch says.
                    if (e.setting.forceBind == null) {
                        action.call(true, false);
                        return;
                    }
                    AppInfoBean.ResultBean.OTCSwitch phone = e.setting.channelPhone;
                    if (phone == null) action.call(true, false);
                    else action.call(!phone.isIs_hide(), e.setting.forceBind.isIs_hide());
                }, t -> {
                    action.call(true, false);
                });

    }

}
