package com.quavovex.module.trade.manager;

import android.text.TextUtils;

import com.quavovex.module.trade.bean.BaseCoinRateBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.shared.SharedPreferenceUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's margin and fee rates of each USDT-margined contract (base_u/userRate), by pair; the
 * USDT counterpart of {@link CoinContractRateManager}, kept in shared preferences the same way.
 */
public class UCoinContractRateManager {

    private static final String SHARE_KEY = "u_coin_contract_rate_manager";

    private Map<String, BaseCoinRateBean> mDataMap = new HashMap<>();

    public static UCoinContractRateManager getInstance() {
        return Factor.mInstance;
    }

    private static class Factor {
        private static final UCoinContractRateManager mInstance = new UCoinContractRateManager();
    }

    private UCoinContractRateManager() {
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

    public void requestUpdate() {
        RxHttpV3.cQueryPostV3("base_u/userRate", new HashMap<>())
                .map(json -> GsonUtils.getGson().<BaseModelBeanV3<List<BaseCoinRateBean>>>fromJson(json,
                        new TypeToken<BaseModelBeanV3<List<BaseCoinRateBean>>>() {
                        }.getType()))
                .filter(bean -> ErrorUtils.filterError(bean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    List<BaseCoinRateBean> list = bean.getResult();
                    if (list == null) {
                        return;
                    }
                    setRates(list);
                    SharedPreferenceUtils.putString(SHARE_KEY, GsonUtils.getGson().toJson(list));
                }, throwable -> {
                    // The known rates stay in use.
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
