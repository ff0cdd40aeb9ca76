package com.quavovex.www.quavovex_library.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseContractInfo;
import com.quavovex.www.quavovex_library.model.ContractVlueBean;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps contract pairs to per-contract value strings, persisted in shared preferences, with
 * fallbacks from contract info or fixed defaults.
 */
public class ContractCoinValueManager {
    private final String SHARE_C_COINVALUE = "Contract_CoinValueManager";

    private Map<String, String> mDataMap;
    public BaseRequestModel requestModel;
    /**
     * A set, so adding the same observer twice notifies it once.
     */
    private Set<ContractCoinValueManager.Observer> observerList = new HashSet<>();
    public static class Factor {
        public static ContractCoinValueManager mInstance = new ContractCoinValueManager();

        private Factor() {
        }
    }

    public static ContractCoinValueManager getInstance() {
        return Factor.mInstance;
    }

    public void requestUpdate(Context context) {

    }

    public void addListener(ContractCoinValueManager.Observer observer) {
        observerList.add(observer);
    }

    public void removeListener(ContractCoinValueManager.Observer observer) {
        observerList.remove(observer);
    }

    private void update() {
        for (ContractCoinValueManager.Observer observer : observerList) {
            observer.coinValueUpdate();
        }
    }

    private ContractCoinValueManager() {
        String json = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, "");
        if (TextUtils.isEmpty(json)) {
            LogUtils.d("ContractCoinValueManager", "mDataMap json null");
            mDataMap = new HashMap<>();
        } else {
            mDataMap = GsonUtils.getGson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            LogUtils.d("ContractCoinValueManager", "mDataMap not null");
        }

    }

    /**
     * Coin is turned into its "4<coin>_USDT" pair, e.g. BTC becomes 4BTC_USDT.
     */
    public String getCoinValue(String coin) {
        return getValue(getCPair(coin));
    }

    public String getValue(String pair) {
        String value = mDataMap.get(pair);

        // A missing or empty cached value triggers requestUpdate and falls back to getCValue.
        if (TextUtils.isEmpty(value)) {
            requestUpdate(BaseApplication.getContext());
            return getCValue(pair);
        }
        return value;
    }

    private boolean isPair(String pair, String coin) {
        return getCPair(coin).equals(pair);
    }

    /**
     * Prefers the value from ContractInfoManager; otherwise fixed defaults per coin, 0.01 for
     * anything unlisted.
     */
    private String getCValue(String pair) {
        BaseContractInfo baseContractInfo = ContractInfoManager.getInstance().getContractInfo(pair);
        if (baseContractInfo != null) {
            return baseContractInfo.getValue();
        } else {
            if (isPair(pair, "BTC")) {
                return "0.01";
            } else if (isPair(pair, "ETH")) {
                return "0.01";
            } else if (isPair(pair, "BCH")) {
                return "0.01";
            } else if (isPair(pair, "EOS")) {
                return "1";
            } else if (isPair(pair, "LTC")) {
                return "0.1";
            } else {
                return "0.01";
            }
        }


    }

    private String getCPair(String coin) {
        return "4".concat(coin).concat("_").concat("USDT");
    }


    public void setmContractVlueBean(List<ContractVlueBean.ResultBean> list) {
        // The map is fully replaced, so pairs missing from the new list lose their cached value.
        mDataMap.clear();
        for (ContractVlueBean.ResultBean b : list) {
            mDataMap.put(b.getPair(), b.getValue());
        }
        String json = GsonUtils.getGson().toJson(mDataMap);
        LogUtils.d("ContractCoinValueManager", json);
        SharedPreferenceUtils.putString(SHARE_C_COINVALUE, json);
        update();
    }


    public interface Observer {
        void coinValueUpdate();
    }


}
