package com.quavovex.www.quavovex_library.alias;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.bean.SymbolAliasBean;
import com.quavovex.www.quavovex_library.model.BaseResultBean;
import com.quavovex.www.quavovex_library.network.cache.ApiCacheBean;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.PairUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds symbol-to-alias and symbol-to-name tables, filled first from the cached response and then
 * from the network.
 */
@SuppressLint("CheckResult")
public class AliasManager {

    private static Map<String, String> aliasMap = new HashMap<>();
    private static Map<String, String> nameMap = new HashMap<>();

    /**
     * Only the base symbol is aliased. For "4ABC_USDT" with sprit "/" and alias "XYZ", the result
     * is "XYZ/USDT". With no quote part, the pair is returned as is.
     */
    public static String getAliasPair(String pair, String sprit) {
        if (TextUtils.isEmpty(pair)) {
            return pair;
        }
        String base = PairUtils.getSymbol(pair);
        String quote = PairUtils.getCurrency(pair);
        String alias = getAliasSymbol(base);
        if (TextUtils.isEmpty(quote)) {
            return pair;
        }
        return alias + sprit + quote;
    }

    /**
     * One leading "4" or "5" is removed, so "4ABC" and "5ABC" look up "ABC". With no alias, the
     * stripped symbol is returned, not the input.
     */
    public static String getAliasSymbol(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }
        // strip a leading "4" or "5" prefix before the lookup
        if (origin.startsWith("4")) {
            origin = origin.replaceFirst("4", "");
        } else if (origin.startsWith("5")) {
            origin = origin.replaceFirst("5", "");
        }
        String alias = aliasMap.get(origin);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        return origin;
    }

    /**
     * An empty coin type shows the default placeholder string; otherwise the same prefix stripping
     * and fallback as getAliasSymbol apply.
     */
    public static String getCoinName(String coin_type) {
        if (TextUtils.isEmpty(coin_type)) {
            return QuavovexBaseApplication.getInstance().getString(R.string.default_show_text);
        }

        if (coin_type.startsWith("4")) {
            coin_type = coin_type.replaceFirst("4", "");
        } else if (coin_type.startsWith("5")) {
            coin_type = coin_type.replaceFirst("5", "");
        }

        String name = nameMap.get(coin_type);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return coin_type;
    }

    /**
     * Any parse failure, including an empty result list, is caught so the network request in
     * requestAlias still runs.
     */
    private static void getDataFromCache() {
        try {
            ApiCacheBean read = CacheManager.readCache("coinType/coinNameList");
            if (read == null) {
                return;
            }
            BaseResultBean resultBean = GsonUtils.toBean(read.json, BaseResultBean.class);
            if (resultBean == null) {
                return;
            }
            String resultStr = resultBean.result.get(0).result.toString();
            SymbolAliasBean[] aliasBeans = GsonUtils.toBean(resultStr, SymbolAliasBean[].class);
            if (aliasBeans == null) {
                return;
            }
            // Entries are only added or replaced, never removed, so a symbol dropped from the list
            // keeps its old alias.
            for (SymbolAliasBean cell : aliasBeans) {
                if (!TextUtils.isEmpty(cell.alias))
                    aliasMap.put(cell.symbol, cell.alias);

                if (!TextUtils.isEmpty(cell.name))
                    nameMap.put(cell.symbol, cell.name);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached data goes in first so lookups work before the request returns. The raw response is
     * saved before the error filter, so an error body can also end up cached.
     */
    public static void requestAlias() {
        getDataFromCache();
        RxHttp.v1Public("coinType/coinNameList", Collections.emptyMap())
                .retryWhen(RetryStrategy::frequently)
                .doOnNext(data -> CacheManager.saveCache("coinType/coinNameList", data.toString()))
                .map(data -> GsonUtils.toBean(data.toString(), BaseResultBean.class))
                .filter(ErrorUtils::filterError)
                .map(baseBean -> {
                    String resultStr = baseBean.result.get(0).result.toString();
                    return GsonUtils.toBean(resultStr, SymbolAliasBean[].class);
                })
                .subscribe(aliasBeans -> {
                    for (SymbolAliasBean cell : aliasBeans) {
                        if (!TextUtils.isEmpty(cell.alias))
                            aliasMap.put(cell.symbol, cell.alias);

                        if (!TextUtils.isEmpty(cell.name))
                            nameMap.put(cell.symbol, cell.name);
                    }
                }, ErrorUtils::onFailure);
    }

}
