package com.quavovex.module.fund.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.fund.bean.PushTokenAssetsBean;
import com.quavovex.www.quavovex_library.config.SpecialValue;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.ErrorBeanV2;
import com.quavovex.www.quavovex_library.model.FundsAssetsBeanV2;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.v2.BaseRequestModelV2;
import com.quavovex.www.quavovex_library.network.v2.RequestModelV2;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.PushALL_ALL_login;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 币币资产数据管理器
 */

public class TokenAssetsManager extends BaseManager<List<FundsCoinListBeanV2.ResultBean>> {

    public RequestModelV2 mAssetsCoin;
    /**
     * Token push handler. It merges balance and freeze values into the cached list in place,
     * appends any symbols not yet cached, then sends the whole list to observers.
     */
    public BaseCallback calCAssets = (BaseCallback<PushTokenAssetsBean>) (data) -> {

        // No cache yet means nothing to merge into, so a full request is made.
        if (mData == null) {
            requestAssets();
            return;
        }

        Map<String, PushTokenAssetsBean.NormalBean> normal = data.getNormal();
        if (normal == null || CollectionUtils.isEmpty(normal.keySet())) return;

        // Each pushed symbol is matched to at most one cached entry; the break stops at the first
        // match.
        for (String key : normal.keySet()) {

            boolean containCurrency = false;
            for (FundsCoinListBeanV2.ResultBean v2 : mData) {

                if (v2.getSymbol().equals(key)) {
                    containCurrency = true;
                    PushTokenAssetsBean.NormalBean normalBean = normal.get(key);
                    //这里币币资产只更新可用和冻结
                    v2.setBalance(normalBean.getBalance());
                    v2.setFreeze(normalBean.getFreeze());
                    break;
                }
            }

            //数据中不包含此币种，添加新的币种资产数据
            if (!containCurrency) {
                PushTokenAssetsBean.NormalBean normalBean = normal.get(key);
                // The new entry gets balance, freeze and total but no symbol is set, so a later
                // push for the same key will not match it and adds another entry.
                FundsCoinListBeanV2.ResultBean tempBean = new FundsCoinListBeanV2.ResultBean();
                tempBean.setBalance(normalBean.getBalance());
                tempBean.setFreeze(normalBean.getFreeze());
                tempBean.setTotalBalance(normalBean.getTotal_balance());
                mData.add(tempBean);
            }
        }

        // Observers are notified even when only values changed, since the same list object was
        // changed in place.
        update(mData);
    };

    public static TokenAssetsManager getInstance() {
        return Factor.instance;
    }

    public static class Factor {
        public static TokenAssetsManager instance = new TokenAssetsManager();

        private Factor() {
        }
    }

    private TokenAssetsManager() {
    }

    @Override
    public void requestAssets() {

        if (mAssetsCoin == null) {
            mAssetsCoin = new RequestModelV2<FundsCoinListBeanV2>("33064") {
                @Override
                public boolean onFail(ErrorBeanV2 error) {
                    update(null);
                    return super.onFail(error);
                }

                @Override
                public Observable<FundsCoinListBeanV2> call(IRequestInterface iRequestInterface, RequestBody body) {
                    return iRequestInterface.assetTokenList(body);
                }

                @Override
                public void onSuc(FundsCoinListBeanV2 fundsCoinListBeanV2) {
                    update(fundsCoinListBeanV2.getResult());
                }

                @Override
                public FundsCoinListBeanV2 apply(FundsCoinListBeanV2 data) {
                    // Sorts by CNY value, largest first. A value that will not parse compares as
                    // equal.
                    Comparator<FundsCoinListBeanV2.ResultBean> comparator = (bean1, bean2) -> {
                        int compareTo = 0;
                        try {
                            compareTo = new BigDecimal(bean1.getCNYValue()).compareTo((new BigDecimal(bean2.getCNYValue())));
                        } catch (Exception e) {
                            return 0;
                        }
                        return -compareTo;
                    };
                    if (CollectionUtils.isEmpty(data.getResult())) return data;
                    // Removing inside an index loop skips the element right after each one
                    // removed, so two E_USDT entries in a row leave the second one in the list.
                    for (int i = 0; i < data.getResult().size(); i++) {
                        FundsCoinListBeanV2.ResultBean bean = data.getResult().get(i);
                        if (SpecialValue.INSTANCE.getE_USDT().equals(bean.getSymbol())) {
                            data.getResult().remove(bean);
                        }

                    }
                    Collections.sort(data.getResult(), comparator);
                    return data;
                }
            };
        }
        mAssetsCoin.request();
    }

    @Override
    public boolean addObserve(BaseCallback<List<FundsCoinListBeanV2.ResultBean>> callBack) {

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
        // An empty list, not null, keeps the push handler from starting a request while logged
        // out.
        mData = new ArrayList<>();
        update(mData);

        unRetistLoginPush();
    }

    @Override
    public void removeObserve(BaseCallback<List<FundsCoinListBeanV2.ResultBean>> callBack) {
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

    /**
     * 给一个CoinList的列表，从中获取指定的代币
     */
    public static FundsCoinListBeanV2.ResultBean getCoinBean(List<FundsCoinListBeanV2.ResultBean> data, String coinName) {

        // Null or empty input gives null; otherwise the first symbol match is returned, and null
        // when none matches.
        if (CollectionUtils.isEmpty(data)) return null;

        for (FundsCoinListBeanV2.ResultBean bean : data) {
            if (TextUtils.equals(bean.getSymbol(), coinName)) {
                return bean;
            }
        }

        return null;
    }

    /**
     * 从币币资产管理器种读取指定币种的数据
     *
     * @param coinName 币种名称
     */
    public FundsCoinListBeanV2.ResultBean getCoinBean(String coinName) {

        if (CollectionUtils.isEmpty(mData)) return null;

        for (FundsCoinListBeanV2.ResultBean bean : mData) {
            if (TextUtils.equals(bean.getSymbol(), coinName)) {
                return bean;
            }
        }

        return null;
    }

    @Override
    public void addObserve(Context context, LifecycleTransformer<Object> lifecycle, BaseCallback<List<FundsCoinListBeanV2.ResultBean>> callBack) {

        // Unlike the margin managers, this registers only when there are no observers yet.
        if (mList.size() < 1) {
            retistLoginPush();
        }

        super.addObserve(context, lifecycle, callBack);
    }

    @Override
    public void requestAssets(Context context, LifecycleTransformer lifecycler, BaseCallback<List<FundsCoinListBeanV2.ResultBean>> observe, boolean isNeedSuc) {

        super.requestAssets(context, lifecycler, observe, isNeedSuc);

        if (!AccountManager.getInstance().isLogin()) {
            observe.callback(null);
            return;
        }

        if (CollectionUtils.isNotEmpty(mData)) {
            observe.callback(mData);
            if (!isNeedSuc) {
                return;
            }
        }

        // select=1 is sent only on this caller-driven request; the background request sends no
        // parameters.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("select", 1);

        BaseRequestModelV2<FundsAssetsBeanV2, IRequestInterface> model = new RequestModelV2<FundsAssetsBeanV2>(lifecycler, "33064") {
            @Override
            public boolean onFail(ErrorBeanV2 error) {
                dismissProgressDialog();
                update(null);
                return super.onFail(error);
            }

            @Override
            public Observable<FundsAssetsBeanV2> call(IRequestInterface iRequestInterface, RequestBody body) {
                return iRequestInterface.assetToken(body);
            }

            @Override
            public void onSuc(FundsAssetsBeanV2 data) {

                dismissProgressDialog();
                List<FundsAssetsBeanV2.ResultBean.AssetsListBean> assets_list = data.getResult().getAssets_list();
                // An empty asset list gives the caller null and leaves the shared cache and
                // observers unchanged.
                if (CollectionUtils.isEmpty(assets_list)) {
                    observe.callback(null);
                    return;
                }

                List<FundsCoinListBeanV2.ResultBean> list = new ArrayList<>();
                for (FundsAssetsBeanV2.ResultBean.AssetsListBean listBean : assets_list) {
                    // Each entry of the asset response is turned into the coin-list bean the cache
                    // holds.
                    list.add(FundsCoinListBeanV2.ResultBean.copty(listBean));
                }

                observe.callback(list);
                update(list);
            }
        };

        model.setmContext(context);
        model.showProgressDialog();
        model.request(mapParam);
    }

    private void getTokenAssets() {

    }

}
