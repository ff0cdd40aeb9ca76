package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.MarketBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance whose working map is reused and cleared on every call, so concurrent
 * use is unsafe.
 */
public class RankHelper {

    private static final RankHelper INSTANCE = new RankHelper();
    private final Map<String, MarketBean.ResultBean> usdtCurrencyMap =new HashMap<>();

    private RankHelper() {

    }

    public static RankHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Maps coin to its USDT-quoted entry. A later entry with the same coin replaces an earlier
     * one.
     */
    private Map<String, MarketBean.ResultBean> getUsdtCurrencyMap(List<MarketBean.ResultBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return Collections.emptyMap();
        }

        usdtCurrencyMap.clear();

        for (MarketBean.ResultBean bean: dataList) {
            final String currency = bean.getCurrency_symbol();
            if (TextUtils.equals(currency, "USDT")) {
                usdtCurrencyMap.put(bean.getCoin_symbol(), bean);
            }
        }

        return usdtCurrencyMap;
    }

    /**
     * Keeps the first entry per coin in input order, stopping at limit. A limit of zero or less
     * never matches the size check, so nothing is cut off.
     */
    public List<MarketBean.ResultBean> getNewRankList(final List<MarketBean.ResultBean> dataList, int limit) {
        if (dataList == null || dataList.isEmpty()) {
            return Collections.emptyList();
        }

        List<MarketBean.ResultBean> newRankList = new ArrayList<>();

        for (MarketBean.ResultBean bean: dataList) {
            String coin = bean.getCoin_symbol();

            boolean isExist = false;
            for (MarketBean.ResultBean newBean : newRankList) {
                if (TextUtils.equals(coin, newBean.getCoin_symbol())) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                newRankList.add(bean);
            }

            if (newRankList.size() == limit) {
                break;
            }
        }

        return newRankList;
    }

    /**
     * Keeps every USDT pair and a non-USDT pair only when its coin has no USDT pair in the list.
     * Duplicate non-USDT pairs are all kept, and the input order is preserved.
     */
    public List<MarketBean.ResultBean> getUpRankList(final List<MarketBean.ResultBean> dataList, int limit) {
        if (dataList == null || dataList.isEmpty()) {
            return Collections.emptyList();
        }

        final Map<String, MarketBean.ResultBean> usdtCurrencyMap = getUsdtCurrencyMap(dataList);

        List<MarketBean.ResultBean> updRankList = new ArrayList<>();

        for (MarketBean.ResultBean bean: dataList) {
            String coin = bean.getCoin_symbol();
            String currency = bean.getCurrency_symbol();

            // 已选中USDT交易的币种
            if (TextUtils.equals(currency, "USDT")) {
                updRankList.add(bean);
            }

            // 未选中USDT交易的币种
            else {
                MarketBean.ResultBean resultBean = usdtCurrencyMap.get(coin);
                if (resultBean == null ) {
                    updRankList.add(bean);
                }
            }

            if (updRankList.size() == limit) {
                break;
            }
        }

        return updRankList;
    }

}
