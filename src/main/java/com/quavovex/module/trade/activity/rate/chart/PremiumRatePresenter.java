package com.quavovex.module.trade.activity.rate.chart;

import com.quavovex.module.trade.activity.rate.bean.FundRateBean;
import com.quavovex.module.trade.activity.rate.bean.UBaseFundRateHistoryBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PremiumRatePresenter {

    private PremiumRatePresenter() {

    }

    /**
     * Pages the funding-rate history 90 rows at a time, reading the page bean from the "result"
     * object.
     */
    public static Observable<CommPageBean<FundRateBean>> queryPremiumIndex(String slashPair, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "bcFundRateHistory");
        map.put("pair", slashPair);
        map.put("page", page);
        map.put("size", 90);
        return RxHttp.v1cQuery(map).map(jsonObject -> {
            JsonObject result = jsonObject.getAsJsonObject("result");
            BaseModelBeanV1.ResultBeanX<CommPageBean<FundRateBean>> bean = GsonUtils.getGson().fromJson(result,
                    new TypeToken<BaseModelBeanV1.ResultBeanX<CommPageBean<FundRateBean>>>() {
                    }.getType());
            return bean.getResult();
        });
    }

    public static Observable<List<FundRateBean>> queryPremiumIndexKline(String pair, int days) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair", pair);
        map.put("days", days);
        // Period 480 asks for one point per 8 hours.
        map.put("period", 480);
        return RxHttp.v1cQuery("query/premiumIndexKline", map)
                .map(json -> GsonUtils.getGson().fromJson(json, PremiumKLineBean.class))
                .filter(ErrorUtils::filterError)
                .map(result -> result.result.get(0).result);
    }

    /**
     * USDT-based history goes through the V3 GET endpoint with the same 90-row pages.
     */
    public static Observable<UBaseFundRateHistoryBean.ResultBean> queryUSDTBaseRateHistory(String pair, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair", pair);
        map.put("page", page);
        map.put("size", 90);
        return RxHttpV3.cQueryGetV3("buFundRateHistory", map)
                .map(json -> GsonUtils.getGson().fromJson(json, UBaseFundRateHistoryBean.class))
                .filter(ErrorUtils::filterError)
                .map(result -> result.result);
    }
}
