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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 杠杆资产管理器（全仓）
 */
public class MarginCrossAssetsManager extends BaseManager<MarginAccountBean> implements NetCallbackSimple<List<MarginAccountBean>> {

    public Map<String, Object> mapParam = new HashMap<>();
    public BaseRequestModel mRequestModel;
    /**
     * Cross-margin push handler. The cache is a single account, so the refresh runs only when its
     * pair is a key of the push credit map.
     */
    public BaseCallback calCAssets = (BaseCallback<PushTokenAssetsBean>) (data) -> {

        // A null cache means nothing has loaded yet, so a full request replaces the push merge.
        if (mData == null) {
            requestAssets();
            return;
        }

        Map<String, Map<String, PushTokenAssetsBean.CreditBean>> credit = data.getCredit();
        if (credit == null || CollectionUtils.isEmpty(credit.keySet())) return;

        if (credit.containsKey(mData.getPair())) {

            //推送涉及当前交易对时立即刷新
            setNeedDelayRequest(false);
            refresh();
        }
    };

    public static MarginCrossAssetsManager getInstance() {
        return Factor.instance;
    }

    public static class Factor {
        public static MarginCrossAssetsManager instance = new MarginCrossAssetsManager();

        private Factor() {
        }
    }

    private MarginCrossAssetsManager() {

        // Every request from this manager asks for cross margin assets only.
        mapParam.put("asset_type", "cross");
    }

    @Override
    public void requestAssets() {

        if (mRequestModel == null) {
            mRequestModel = NetConfigKt.getMarginAssets().build(null);
        }

        mRequestModel.request(mapParam, this);
    }

    @Override
    public boolean onFail(ResponseError e) {

        update(null);
        return true;
    }

    @Override
    public void onSuc(BaseModelBeanV1.ResultBeanX<List<MarginAccountBean>> data) {

        // The response list holds the cross account as its first entry. An empty or null result is
        // ignored and leaves the cache as it was, with no update sent.
        if (data != null && data.getResult() != null && data.getResult().size() != 0) {
            update(data.getResult().get(0));
        }
    }

    @Override
    public boolean addObserve(BaseCallback<MarginAccountBean> callBack) {

        boolean b = super.addObserve(callBack);
        // Only the first observer subscribes to the push channel.
        if (b && mList.size() == 1) {
            retistLoginPush();
        }

        return b;
    }

    @Override
    public void loginIn() {
        super.loginIn();

        if (observeIsEmpty()) {
            return;
        }

        retistLoginPush();
    }

    @Override
    public void loginOut() {

        super.loginOut();
        // On logout the cache becomes an empty bean, not null, so the push handler will not start
        // a request for a logged-out user.
        mData = new MarginAccountBean();
        update(mData);

        unRetistLoginPush();
    }

    @Override
    public void removeObserve(BaseCallback<MarginAccountBean> callBack) {
        super.removeObserve(callBack);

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
    public void addObserve(Context context, LifecycleTransformer<Object> lifecycle, BaseCallback<MarginAccountBean> callBack) {

        // The listener is added when there are 0 or 1 observers, so it may be registered more than
        // once.
        if (mList.size() <= 1) {
            retistLoginPush();
        }
        super.addObserve(context, lifecycle, callBack);
    }


    @Override
    public void requestAssets(Context context, LifecycleTransformer lifecycler, BaseCallback<MarginAccountBean> observe, boolean isNeedSuc) {
        super.requestAssets(context, lifecycler, observe, isNeedSuc);

        if (!AccountManager.getInstance().isLogin()) {
            observe.callback(null);
            return;
        }

        // Any non-null cache, even the empty logout bean, is handed back at once.
        if (mData != null) {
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
                return false;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<List<MarginAccountBean>> resultBeanX) {

                // Assumes a non-empty result; an empty list here throws, unlike the background
                // onSuc.
                observe.callback((resultBeanX.getResult().get(0)));
                update((resultBeanX.getResult().get(0)));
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
