package com.quavovex.module.trade.manager;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.CommandConstant;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The price digits of each contract symbol (order/pricePrecision on the contract trade service),
 * kept in shared preferences; getValue answers null for a symbol not known yet.
 */
public class ContractPrecisionManager {

    private static final String SHARE_KEY = "contract_precision_manager";

    private Map<String, Integer> mDataMap = new HashMap<>();
    private boolean isRequesting;
    private boolean isLoaded;

    public static ContractPrecisionManager getInstance() {
        return Factor.mInstance;
    }

    private static class Factor {
        private static final ContractPrecisionManager mInstance = new ContractPrecisionManager();
    }

    private ContractPrecisionManager() {
        String json = SharedPreferenceUtils.getString(SHARE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            Map<String, Integer> map = GsonUtils.getGson().fromJson(json, new TypeToken<Map<String, Integer>>() {
            }.getType());
            if (map != null) {
                mDataMap = map;
            }
        }
    }

    public Integer getValue(String symbol) {
        if (!isLoaded) {
            requestUpdate();
        }
        return mDataMap.get(symbol);
    }

    private void requestUpdate() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        RxHttp.requestServer("/v1/ctrade", "33046", CommandConstant.CTRADE_ORDER_DEEP_PRECISION, new HashMap<>())
                .map(json -> GsonUtils.getGson().<BaseModelBeanV1.ResultBeanX<Map<String, Integer>>>fromJson(
                        json.getAsJsonArray("result").get(0),
                        new TypeToken<BaseModelBeanV1.ResultBeanX<Map<String, Integer>>>() {
                        }.getType()))
                .subscribe(bean -> {
                    isRequesting = false;
                    Map<String, Integer> map = bean.getResult();
                    if (map == null) {
                        return;
                    }
                    isLoaded = true;
                    mDataMap = map;
                    SharedPreferenceUtils.putString(SHARE_KEY, GsonUtils.getGson().toJson(map));
                }, throwable -> isRequesting = false);
    }
}
