/*
 * A singleton that builds capped ranking lists from market entries. One list is deduplicated by
 * coin symbol, keeping the first entry for each coin. The other prefers USDT-quoted pairs by
 * dropping non-USDT entries whose coin also has a USDT pair. Both stop once the list grows past
 * the given number.
 */
package com.quavovex.www.module_quavovex_account.ui.tabmarket;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.MarketBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankHelper {

    private static final RankHelper INSTANCE = new RankHelper();

    public static RankHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A single map reused by every call to getUsdtCurrencyMap. Each call clears and refills it,
     * and the same instance is returned.
     */
    private final Map<String, MarketBean.ResultBean> usdtCurrencyMap = new HashMap<>();

    private RankHelper() {

    }

    /**
     * Maps a coin symbol to its USDT-quoted entry, and a later duplicate replaces an earlier one.
     * Empty or null input returns an immutable empty map and leaves the shared map's old contents
     * in place.
     */
    private Map<String, MarketBean.ResultBean> getUsdtCurrencyMap(List<MarketBean.ResultBean> mData) {
        if (mData == null || mData.isEmpty()) {
            return Collections.emptyMap();
        }
        usdtCurrencyMap.clear();
        for (MarketBean.ResultBean item : mData) {
            if (TextUtils.equals(item.getCurrency_symbol(), "USDT")) {
                usdtCurrencyMap.put(item.getCoin_symbol(), item);
            }
        }

        return usdtCurrencyMap;
    }

    public List<MarketBean.ResultBean> getNewRankList(List<MarketBean.ResultBean> mData, int number) {
        if (mData == null || mData.isEmpty()) {
            return Collections.emptyList();
        }
        List<MarketBean.ResultBean> temp = new ArrayList<>();
        for (MarketBean.ResultBean item : mData) {
            String coinSymbol = item.getCoin_symbol();
            boolean have = false;
            // Linear scan of the entries kept so far, so the first entry for each coin wins. The
            // cost grows with the square of the input size.
            for (int i = 0, count = temp.size(); i < count; i++) {
                MarketBean.ResultBean resultBean = temp.get(i);
                String coinSymbol1 = resultBean.getCoin_symbol();
                if (TextUtils.equals(coinSymbol, coinSymbol1)) {
                    have = true;
                    break;
                }
            }

            if (!have) {
                temp.add(item);
            }

            // The check runs after adding, so the list can hold number + 1 entries. For example,
            // with number=10 the loop stops after the 11th unique coin.
            if (temp.size() > number) {
                break;
            }
        }

        return temp;
    }

    public List<MarketBean.ResultBean> getUpRankList(List<MarketBean.ResultBean> mData, int number) {
        if (mData == null || mData.isEmpty()) {
            return Collections.emptyList();
        }
        // The map is built from the whole input, not only from earlier items. So a coin's non-USDT
        // entry is dropped even when its USDT pair appears later in the list.
        Map<String, MarketBean.ResultBean> justUsdtMap = getUsdtCurrencyMap(mData);
        List<MarketBean.ResultBean> temp = new ArrayList<>();
        for (MarketBean.ResultBean item : mData) {
            String coinSymbol = item.getCoin_symbol();
            // USDT-quoted entries are always kept, even when their coins repeat.
            if (TextUtils.equals(item.getCurrency_symbol(), "USDT")) {
                temp.add(item);
            } else {

                if (justUsdtMap.get(coinSymbol) == null) {
                    temp.add(item);
                }
            }

            if (temp.size() > number) {
                break;
            }
        }

        return temp;
    }


}
