package com.quavovex.www.quavovex_library.manager;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseCDigitBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds per-pair price, volume and value decimal counts, cached in shared preferences with a
 * built-in default list.
 */
public class CoinContractDigitManager {
    //合约精度文本
    private final String SHARE_C_COINVALUE = "Coin_Contract_DigitManager";
    public static final int DEFAULT_DIGIT = 4;
    private final String default_txt = "[{\"pair\":\"5BTC_USD\",\"price_unit\":1,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"5ETH_USD\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"5BCH_USD\",\"price_unit\":1,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"5LTC_USD\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"5LINK_USD\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"5UNI_USD\",\"price_unit\":3,\"vol_unit\":4,\"value_unit\":0},{\"pair\":\"5DOT_USD\",\"price_unit\":3,\"vol_unit\":4,\"value_unit\":0},{\"pair\":\"5FIL_USD\",\"price_unit\":2,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"5XRP_USD\",\"price_unit\":4,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"5SUSHI_USD\",\"price_unit\":3,\"vol_unit\":4,\"value_unit\":0},{\"pair\":\"5AAVE_USD\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":0}]";
    private List<BaseCDigitBean> mDataList;

    private CoinContractDigitManager() {
        // Before any server data is saved, the default JSON list is used.
        String json = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, default_txt);
        // Created before parsing so observerList is never null even if the JSON is empty.
        observerList = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            mDataList = GsonUtils.getGson().fromJson(json, new TypeToken<List<BaseCDigitBean>>() {
            }.getType());
        }
    }

    public static class Factor {
        public static CoinContractDigitManager mInstance = new CoinContractDigitManager();

        private Factor() {
        }
    }

    public static CoinContractDigitManager getInstance() {
        return Factor.mInstance;
    }

    private void update() {
        for (Observer observer : observerList) {
            observer.coinValueUpdate();
        }
    }

    public List<Observer> observerList;


    public int getPriceDigit(String pair) {
        // With no list loaded, 4 decimals, the same as DEFAULT_DIGIT.
        if (CollectionUtils.isEmpty(mDataList)) {
            return 4;
        }
        for (BaseCDigitBean baseCDigitBean : mDataList) {
            // Pairs match on exact string; the first match wins if a pair repeats.
            if (TextUtils.equals(pair, baseCDigitBean.getPair())) {
                return baseCDigitBean.getPrice_unit();
            }
        }
        return DEFAULT_DIGIT;
    }

    public int getValueDigit(String pair) {
        if (CollectionUtils.isEmpty(mDataList)) {
            return 4;
        }
        for (BaseCDigitBean baseCDigitBean : mDataList) {
            if (TextUtils.equals(pair, baseCDigitBean.getPair())) {
                return baseCDigitBean.getValue_unit();
            }
        }
        return DEFAULT_DIGIT;
    }

    public int getVolDigit(String pair) {
        if (CollectionUtils.isEmpty(mDataList)) {
            return 4;
        }
        for (BaseCDigitBean baseCDigitBean : mDataList) {
            if (TextUtils.equals(pair, baseCDigitBean.getPair())) {
                return baseCDigitBean.getVol_unit();
            }
        }
        return DEFAULT_DIGIT;
    }

    public interface Observer {
        void coinValueUpdate();
    }

    public void requestUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "bcUnit");
        // Parsing runs on the Rx worker; the list is stored and observers notified on the main
        // thread. Failures only print the stack trace, keeping the current list.
        NetworkUtils.getRequestService("33050").getBaseDigit(params).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .map(selectionBean -> {
                    JsonObject resultBean = selectionBean.getAsJsonObject("result");
                    BaseModelBeanV1.ResultBeanX<List<BaseCDigitBean>> result = GsonUtils.getGson().fromJson(resultBean,
                            new TypeToken<BaseModelBeanV1.ResultBeanX<List<BaseCDigitBean>>>() {
                            }.getType());
                    List<BaseCDigitBean> list = result.getResult();
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    setmCConfigBean(list);
                }, Throwable::printStackTrace);
    }

    /**
     * Replaces the list, persists it as JSON and notifies observers; a null list is also saved and
     * leads getters back to 4 digits.
     */
    public void setmCConfigBean(List<BaseCDigitBean> list) {
        this.mDataList = list;
        SharedPreferenceUtils.putString(SHARE_C_COINVALUE, GsonUtils.getGson().toJson(this.mDataList));
        update();
    }


}
