package com.quavovex.module.trade.contract.model;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.rate.PremiumRate;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton cache of funding-rate entries keyed by contract pair, filled by two independent
 * requests (coin-margined and U-margined) whose results are merged into one map.
 */
public class RateModel {

    private static RateModel mInstance;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Unused by the shown code; the refresh check compares against the current time directly.
     */
    private final long dayTime = 0;
    private Map<String, PremiumRate> mDataMap = new HashMap<>();
    /**
     * Per-endpoint in-flight flags; a second call while one request is pending returns at once
     * instead of issuing a duplicate.
     */
    private boolean isRequstCoin = false;
    private boolean isRequstU = false;

    private RateModel(Context context) {
    }

    /**
     * Decides whether a lookup should trigger a network refresh; never blocks, so the caller still
     * reads whatever is cached now.
     */
    private void checkIsNeedRequest(String coinPair) {
        if (mDataMap.isEmpty()) {//如果资金费率列表为空，请求当前合约的资金费率
            request(coinPair);
        } else {

            PremiumRate premiumRate = mDataMap.get(coinPair);
            if (premiumRate != null) {//如果资金费率不为空，判断是否到了需要刷新的时间，没有则不处理
                // An entry without an update time is kept as is and never refreshed by this check.
                if (TextUtils.isEmpty(premiumRate.getUpdatedAt())) {
                    //UPdatedAt为空没必要再去刷新
                    return;
                }
                long curTime = DateUtils.getMillisecond(premiumRate.getUpdatedAt());
                long delta = System.currentTimeMillis() - curTime;
                // Any update time already in the past triggers a request, so once the stored time
                // has passed every lookup refreshes until newer data replaces it.
                if (delta > 0) {//当前时间大于刷新的时间,请求资金费率
                    request(coinPair);
                }
            } else {//如果资金费率为空，请求当前合约的资金费率
                request(coinPair);
            }
        }
    }

    /**
     * Lazy and unsynchronized, so it expects calls from one thread; the context argument is not
     * kept.
     */
    public static RateModel getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RateModel(context);
        }
        return mInstance;
    }

    /**
     * Picks the endpoint by pair type; a pair that is neither U nor coin contract fetches both
     * lists.
     */
    private void request(String coinPair) {
        if (ContractTokenPairUtils.INSTANCE.isContractU(coinPair)) {
            request();
        } else if (ContractTokenPairUtils.INSTANCE.isContractCoin(coinPair)) {
            requestCoin();
        } else {
            requestAll();
        }
    }

    /**
     * Returns the cached entry or null; a refresh started here completes later, so the first call
     * for a pair usually gets null.
     */
    public PremiumRate getCurPremiun(String coinPair) {
        checkIsNeedRequest(coinPair);
        if (mDataMap.isEmpty())
            return null;
        PremiumRate model = mDataMap.get(coinPair);
        return model;
    }


    public void requestAll() {
        request();
        requestCoin();
    }

    public void requestCoin() {
        if (isRequstCoin) return;
        isRequstCoin = true;
        NetworkUtils.getRequestService("33050")
                .getBaseCoinFundRate()
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(s -> {
                    // An anonymous TypeToken subclass keeps the nested generic type so Gson can
                    // build the map of PremiumRate values.
                    Type type = new TypeToken<BaseModelBeanV3<Map<String, PremiumRate>>>() {
                    }.getType();
                    BaseModelBeanV3<Map<String, PremiumRate>> res = GsonUtils.getGson().fromJson(s, type);
                    return res.getResult();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> isRequstCoin = false)
                .subscribe(map -> mDataMap.putAll(map),
                        Throwable::printStackTrace);
    }

    public void request() {
        if (isRequstU) return;
        isRequstU = true;
        NetworkUtils.getRequestService("33050")
                .getUCoinFundRate()
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(s -> {
                    Type type = new TypeToken<BaseModelBeanV3<Map<String, PremiumRate>>>() {
                    }.getType();
                    BaseModelBeanV3<Map<String, PremiumRate>> res = GsonUtils.getGson().fromJson(s, type);
                    return res.getResult();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> isRequstU = false)
                .subscribe(map -> mDataMap.putAll(map),
                        Throwable::printStackTrace);
    }
}
