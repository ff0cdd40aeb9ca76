package com.quavovex.module.fund.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the cached coin list from "transfer/coinList" and pushes it to observers through update();
 * one shared instance per process.
 */
public class WalletAssetsManager extends BaseManager<List<FundsCoinListBeanV2.ResultBean>> {

    private WalletAssetsManager() {
    }

    public static WalletAssetsManager getInstance() {
        // The instance is created when Factor is first loaded, so the first call builds it lazily
        // without locking.
        return Factor.instance;
    }

    /**
     * Linear scan by exact symbol match; returns null when the list is empty or unloaded, or when
     * no symbol matches.
     */
    public FundsCoinListBeanV2.ResultBean getCoinBean(String coinSymbol) {
        if (CollectionUtils.isEmpty(mData)) {
            return null;
        }
        for (FundsCoinListBeanV2.ResultBean resultBean : mData) {
            if (TextUtils.equals(resultBean.getSymbol(), coinSymbol)) {
                return resultBean;
            }
        }
        return null;
    }

    /**
     * Returns 0 both for an unknown symbol and for an empty cache, so callers cannot tell "no
     * confirmations" from "not found".
     */
    public int getConfirmCount(String symbol) {
        if (CollectionUtils.isEmpty(mData)) {
            return 0;
        }
        for (FundsCoinListBeanV2.ResultBean resultBean : mData) {
            if (TextUtils.equals(resultBean.getSymbol(), symbol)) {
                return resultBean.getConfirm_count();
            }
        }
        return 0;
    }

    @Override
    public void loginOut() {
        super.loginOut();
        // Replaces the list with an empty one rather than null, so observers get an empty list
        // after logout.
        mData = new ArrayList<>();
        update(mData);
    }

    @Override
    public void requestAssets() {
        // The request model is built once and reused; later calls only re-send it with the current
        // mapParam.
        if (mAssetsWallet == null) {
            (mAssetsWallet = new RequestModel<JsonObject, List<FundsCoinListBeanV2.ResultBean>>("33020") {
                @Override
                public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestParms) {
                    // Failed transfers are retried with binary backoff before onFail runs.
                    return iRequestInterface.transfer(requestParms.build()).retryWhen(RetryStrategy::binaryBackoff);
                }

                @Override
                public boolean onFail(BaseModelBean.Error error) {
                    dismissProgressDialog();
                    // A failure pushes null to observers, which clears the list they were showing.
                    update(null);
                    return super.onFail(error);
                }

                @Override
                public void onSuc(List<FundsCoinListBeanV2.ResultBean> resultBean) {
                    dismissProgressDialog();
                    update(resultBean);
                }

                @Override
                public List<FundsCoinListBeanV2.ResultBean> process(JsonObject jsonObject) {
                    FundsCoinListBean.ResultBeanX resultBeanX = gson.fromJson(jsonObject, FundsCoinListBean.ResultBeanX.class);
                    // Sorts in place before caching, so mData is ordered by CNY value, highest
                    // first.
                    Collections.sort(resultBeanX.getResult(), comparator);
                    return resultBeanX.getResult();
                }
            }).setCmd("transfer/coinList");
        }
        mAssetsWallet.request(mapParam);
    }

    /**
     * Shared and mutable; whatever is in it when requestAssets() runs is sent with the request.
     */
    public Map<String, Object> mapParam = new HashMap<>();

    public RequestModel mAssetsWallet;

    @Override
    public void requestAssets(Context context, LifecycleTransformer lifecycleTransformer, BaseCallback callback, boolean isRefresh) {
        super.requestAssets(context, lifecycleTransformer, callback, isRefresh);
        // With a cached list the callback fires at once; on refresh a second callback follows when
        // the network answers.
        if (CollectionUtils.isNotEmpty(mData)) {
            callback.callback(mData);
            if (!isRefresh) {
                return;
            }
        }
        // Sorts by CNY value, highest first
        Comparator<FundsCoinListBeanV2.ResultBean> comparator = (o1, o2) -> {
            int compareResult;
            try {
                // A value that BigDecimal cannot parse makes the pair compare as equal instead of
                // throwing.
                compareResult = new BigDecimal(o1.getCNYValue()).compareTo(new BigDecimal(o2.getCNYValue()));
            } catch (Exception e) {
                return 0;
            }
            // Negated so larger values sort first.
            return -compareResult;
        };
        RequestModel<JsonObject, List<FundsCoinListBeanV2.ResultBean>> model = new RequestModel<JsonObject, List<FundsCoinListBeanV2.ResultBean>>(lifecycleTransformer, "33020") {
            @Override
            public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestParms) {
                // Unlike the cached model, this request has no retry.
                return iRequestInterface.transfer(requestParms.build());
            }

            @Override
            public boolean onFail(BaseModelBean.Error error) {
                dismissProgressDialog();
                update(null);
                return super.onFail(error);
            }

            @Override
            public void onSuc(List<FundsCoinListBeanV2.ResultBean> resultBean) {
                dismissProgressDialog();
                callback.callback(resultBean);
                update(resultBean);
            }

            @Override
            public List<FundsCoinListBeanV2.ResultBean> process(JsonObject jsonObject) {
                FundsCoinListBean.ResultBeanX resultBeanX = gson.fromJson(jsonObject, FundsCoinListBean.ResultBeanX.class);
                Collections.sort(resultBeanX.getResult(), comparator);

                return resultBeanX.getResult();
            }
        };
        model.setmProgressDialogCancelable(true);
        model.setmContext(context);
        model.request("transfer/coinList", new HashMap<>());
        // The dialog is shown after the request starts and is closed by dismissProgressDialog() in
        // onSuc or onFail.
        model.showProgressDialog();
    }

    public static class Factor {
        public static WalletAssetsManager instance = new WalletAssetsManager();

        private Factor() {
        }
    }


    // Sorts by CNY value, highest first
    public Comparator<FundsCoinListBeanV2.ResultBean> comparator = (o1, o2) -> {
        int compareResult;
        try {
            // A value that BigDecimal cannot parse makes the pair compare as equal, so the sort
            // never throws.
            compareResult = new BigDecimal(o1.getCNYValue()).compareTo(new BigDecimal(o2.getCNYValue()));
        } catch (Exception e) {
            return 0;
        }
        // Negated so larger values sort first, e.g. 500 comes before 20.
        return -compareResult;
    };
}
