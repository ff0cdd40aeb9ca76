package com.quavovex.module.trade.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.bean.BaseCoinRateBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's margin and fee rates of each coin-margined contract (base_coin/userRate), by pair.
 * They are kept in shared preferences, so the force-price and margin sums have rates before the
 * first reply of a session.
 */
public class CoinContractRateManager {

    private static final String SHARE_KEY = "coin_contract_rate_manager";

    private Map<String, BaseCoinRateBean> mDataMap = new HashMap<>();
    private BaseRequestModel requestModel;

    public static CoinContractRateManager getInstance() {
        return Factor.mInstance;
    }

    private static class Factor {
        private static final CoinContractRateManager mInstance = new CoinContractRateManager();
    }

    private CoinContractRateManager() {
        String json = SharedPreferenceUtils.getString(SHARE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            setRates(GsonUtils.getGson().fromJson(json, new TypeToken<List<BaseCoinRateBean>>() {
            }.getType()));
        }
    }

    /**
     * The rates of the pair, or null when none are known yet.
     */
    public BaseCoinRateBean getCoinRateBean(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return null;
        }
        return mDataMap.get(pair);
    }

    public void requestUpdate(Context context) {
        if (requestModel == null) {
            requestModel = NetConfigKt.getBaseCoin_contract_rate().build(context, new TypeToken<List<BaseCoinRateBean>>() {
            }.getType());
        }
        requestModel.request(new HashMap<>(), new NetCallbackSimple<List<BaseCoinRateBean>>() {
            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<List<BaseCoinRateBean>> result) {
                List<BaseCoinRateBean> list = result.getResult();
                if (list == null) {
                    return;
                }
                setRates(list);
                SharedPreferenceUtils.putString(SHARE_KEY, GsonUtils.getGson().toJson(list));
            }

            @Override
            public boolean onFail(ResponseError error) {
                // The known rates stay in use.
                return true;
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return null;
            }
        });
    }

    private void setRates(List<BaseCoinRateBean> list) {
        Map<String, BaseCoinRateBean> map = new HashMap<>();
        if (list != null) {
            for (BaseCoinRateBean bean : list) {
                if (bean != null && bean.getPair() != null) {
                    map.put(bean.getPair(), bean);
                }
            }
        }
        mDataMap = map;
    }
}
