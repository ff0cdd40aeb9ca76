package com.quavovex.module.fund.manager;

import android.content.Context;

import com.quavovex.module.fund.bean.PushTokenAssetsBean;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.MarginAccountBean;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.PushALL_ALL_login;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 杠杆资产管理器（逐仓）
 */
public class MarginAssetsManager extends BaseManager<List<MarginAccountBean>> implements NetCallbackSimple<List<MarginAccountBean>> {

    public Map<String, Object> mapParam = new HashMap<>();
    public BaseRequestModel mRequestModel;
    /**
     * Push handler for the "assets" channel. With no cached list yet it fetches in full instead of
     * merging; otherwise it refreshes once when any cached pair appears in the push credit map.
     */
    public BaseCallback calCAssets = (BaseCallback<PushTokenAssetsBean>) (data) -> {

        // A null cache means nothing has loaded yet, so a plain request replaces the partial push
        // data.
        if (mData == null) {
            requestAssets();
            return;
        }

        Map<String, Map<String, PushTokenAssetsBean.CreditBean>> credit = data.getCredit();
        // Pushes without credit entries carry no isolated-margin change and are ignored.
        if (credit == null || CollectionUtils.isEmpty(credit.keySet())) return;

        for (MarginAccountBean accountBean : mData) {

            String pair = accountBean.getPair();
            if (credit.containsKey(pair)) {

                //推送涉及已有交易对时立即刷新
                setNeedDelayRequest(false);
                refresh();
                return;
            }
        }

    };

    /**
     * Lazy holder singleton: the instance is built on the first call, when Factor is loaded.
     */
    public static MarginAssetsManager getInstance() {
        return Factor.instance;
    }

    public static class Factor {
        public static MarginAssetsManager instance = new MarginAssetsManager();

        private Factor() {
        }
    }

    private MarginAssetsManager() {

        // Every request from this manager asks for isolated margin assets only.
        mapParam.put("asset_type", "isolated");
    }

    @Override
    public void requestAssets() {

        // The request model is built once and reused for every background refresh.
        if (mRequestModel == null) {
            mRequestModel = NetConfigKt.getMarginAssets().build(null);
        }

        mRequestModel.request(mapParam, this);
    }

    @Override
    public boolean onFail(ResponseError e) {

        // On failure, observers are told with null so they can clear stale data; returning true
        // marks the error as handled here.
        update(null);
        return true;
    }

    @Override
    public void onSuc(BaseModelBeanV1.ResultBeanX<List<MarginAccountBean>> data) {

        update(data.getResult());
    }

    @Override
    public boolean addObserve(BaseCallback<List<MarginAccountBean>> callBack) {

        boolean b = super.addObserve(callBack);
        // Only the first observer subscribes to the push channel, so the listener is not added
        // again for later observers.
        if (b && mList.size() == 1) {
            retistLoginPush();
        }

        return b;
    }

    @Override
    public void loginIn() {
        super.loginIn();

        // After login the push listener is restored only if someone is still observing.
        if (observeIsEmpty()) {
            return;
        }

        retistLoginPush();
    }

    @Override
    public void loginOut() {

        super.loginOut();
        // On logout the cache becomes an empty list, not null, so observers get an empty list and
        // the push handler does not start a new request.
        mData = new ArrayList<>();
        update(mData);

        unRetistLoginPush();
    }

    @Override
    public void removeObserve(BaseCallback<List<MarginAccountBean>> callBack) {
        super.removeObserve(callBack);

        // The last observer leaving drops the push listener.
        if (observeIsEmpty()) {
            unRetistLoginPush();
        }
    }

    public void retistLoginPush() {

        PushALL_ALL_login.getInstance().addListener("assets", PushTokenAssetsBean.class, calCAssets);
    }

    public void unRetistLoginPush() {

        PushALL_ALL_login.getInstance().removeListener("assets", calCAssets);
    }

    @Override
    public void addObserve(Context context, LifecycleTransformer<Object> lifecycle, BaseCallback<List<MarginAccountBean>> callBack) {

        // A size of 0 or 1 re-registers the listener, so it can be added more than once when
        // observers come in with the list at size 1.
        if (mList.size() <= 1) {
            retistLoginPush();
        }
        super.addObserve(context, lifecycle, callBack);
    }


    @Override
    public void requestAssets(Context context, LifecycleTransformer lifecycler, BaseCallback<List<MarginAccountBean>> observe, boolean isNeedSuc) {
        super.requestAssets(context, lifecycler, observe, isNeedSuc);

        if (!AccountManager.getInstance().isLogin()) {
            observe.callback(null);
            return;
        }

        // An empty cached list counts as no data, so a request is still made.
        if (CollectionUtils.isNotEmpty(mData)) {
            observe.callback(mData);
            if (!isNeedSuc) {
                return;
            }
        }

        BaseRequestModel model = NetConfigKt.getMarginAssets().build(context);
        model.setShowLoadingDialog(true);

        model.request(mapParam, new NetCallbackSimple<List<MarginAccountBean>>() {
            @Override
            public boolean onFail(ResponseError e) {

                update(null);
                // Returning false lets the default error handling, such as a message, go ahead.
                return false;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<List<MarginAccountBean>> resultBeanX) {

                observe.callback((resultBeanX.getResult()));
                update((resultBeanX.getResult()));
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return lifecycler;
            }
        });
    }

    
    @Override
    public LifecycleTransformer bindLifecycle() {
        return null;
    }
}
