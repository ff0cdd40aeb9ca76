package com.quavovex.www.quavovex_library.manager;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.BaseCDigitBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Per-pair decimal digits for price, volume and value, kept in memory and in shared preferences so
 * they survive restarts; observers are told when a new set arrives.
 */
public class UContractDigitManager {
    private List<BaseCDigitBean> mDataList;
    private final String SHARE_C_COINVALUE = "usdt_Contract_DigitManager";
    public static final int DEFAULT_DIGIT = 4;
    /**
     * Used only when nothing is stored yet under SHARE_C_COINVALUE; pair keys must match the pair
     * strings callers pass exactly.
     */
    private final String defaultTxt = "[{\"pair\":\"4BTC_USDT\",\"price_unit\":1,\"vol_unit\":6,\"value_unit\":3},{\"pair\":\"4ETH_USDT\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":2},{\"pair\":\"4BCH_USDT\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":2},{\"pair\":\"4LTC_USDT\",\"price_unit\":2,\"vol_unit\":6,\"value_unit\":1},{\"pair\":\"4EOS_USDT\",\"price_unit\":3,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"4XRP_USDT\",\"price_unit\":4,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"4LINK_USDT\",\"price_unit\":3,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"4UNI_USDT\",\"price_unit\":3,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"4DOT_USDT\",\"price_unit\":3,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"4FIL_USDT\",\"price_unit\":3,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"4SUSHI_USDT\",\"price_unit\":3,\"vol_unit\":2,\"value_unit\":0},{\"pair\":\"4AAVE_USDT\",\"price_unit\":2,\"vol_unit\":2,\"value_unit\":1},{\"pair\":\"4ETC_USDT\",\"price_unit\":4,\"vol_unit\":6,\"value_unit\":0},{\"pair\":\"4TRX_USDT\",\"price_unit\":6,\"vol_unit\":6,\"value_unit\":0}]";

    public List<Observer> observerList;

    public static class Factor {
        /**
         * Created when Factor is first loaded, giving a lazily built singleton without locking.
         */
        public static UContractDigitManager mInstance = new UContractDigitManager();

        private Factor() {
        }
    }

    public static UContractDigitManager getInstance() {
        return Factor.mInstance;
    }

    private UContractDigitManager() {
        observerList = new ArrayList<>();
        // Reads the stored list, or the default JSON if none was saved; a stored empty string
        // leaves mDataList null, and the getters then fall back to DEFAULT_DIGIT.
        String value = SharedPreferenceUtils.getString(SHARE_C_COINVALUE, defaultTxt);
        if (!TextUtils.isEmpty(value))
            mDataList = GsonUtils.getGson().fromJson(value, new TypeToken<List<BaseCDigitBean>>() {
            }.getType());
    }

    private void update() {
        // Runs on whatever thread delivered the network result; observers must handle that
        // themselves.
        for (Observer bean : observerList) {
            bean.coinValueUpdate();
        }
    }

    /**
     * Returns DEFAULT_DIGIT when no list is loaded or the pair is unknown; e.g. "4BTC_USDT" with
     * the default data gives 1.
     */
    public int getPriceDigit(String pair) {
        if (CollectionUtils.isEmpty(mDataList))
            return DEFAULT_DIGIT;

        for (BaseCDigitBean baseC : mDataList) {
            if (TextUtils.equals(pair, baseC.getPair())) {
                return baseC.getPrice_unit();
            }
        }
        return DEFAULT_DIGIT;
    }

    public int getValueDigit(String pair) {
        if (CollectionUtils.isEmpty(mDataList))
            return DEFAULT_DIGIT;

        for (BaseCDigitBean baseC : mDataList) {
            if (TextUtils.equals(pair, baseC.getPair())) {
                return baseC.getValue_unit();
            }
        }
        return DEFAULT_DIGIT;
    }

    public int getVolDigit(String pair) {
        if (CollectionUtils.isEmpty(mDataList))
            return DEFAULT_DIGIT;

        for (BaseCDigitBean baseC : mDataList) {
            if (TextUtils.equals(pair, baseC.getPair())) {
                return baseC.getVol_unit();
            }
        }
        return DEFAULT_DIGIT;
    }

    public void requestUpdate() {
        // No scheduler is set and no error consumer is passed to subscribe, so a network or parse
        // error reaches RxJava's global error handler after being printed.
        RxHttpV3.cQueryGetV3("buUnit", new HashMap<>())
                .map(new Function<JsonObject, BaseModelBeanV3<List<BaseCDigitBean>>>() {
                    @Override
                    public BaseModelBeanV3<List<BaseCDigitBean>> apply(JsonObject object) throws Exception {
                        return GsonUtils.getGson().fromJson(object, new TypeToken<BaseModelBeanV3<List<BaseCDigitBean>>>() {
                        }.getType());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                })
                .map(new Function<BaseModelBeanV3<List<BaseCDigitBean>>, List<BaseCDigitBean>>() {
                    @Override
                    public List<BaseCDigitBean> apply(BaseModelBeanV3<List<BaseCDigitBean>> listBaseModelBeanV3) throws Exception {
                        return listBaseModelBeanV3.getResult();
                    }
                })
                .subscribe(new Consumer<List<BaseCDigitBean>>() {
                    @Override
                    public void accept(List<BaseCDigitBean> list) throws Exception {
                        setmCConfigBean(list);
                    }
                });

    }

    /**
     * Replaces the list, persists it as JSON and notifies observers, in that order, so observers
     * reading the getters see the new values.
     */
    public void setmCConfigBean(List<BaseCDigitBean> mCConfigBean) {
        this.mDataList = mCConfigBean;

        SharedPreferenceUtils.putString(SHARE_C_COINVALUE, GsonUtils.getGson().toJson(mDataList));
        update();
    }

    public interface Observer {
        void coinValueUpdate();
    }
}
