package com.quavovex.www.quavovex_library.base;

import android.annotation.SuppressLint;

import com.quavovex.www.quavovex_library.bean.MarketTipsBean;
import com.quavovex.www.quavovex_library.db.MarketTipsIdDb;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.IsAnalysisOpenBean;
import com.quavovex.www.quavovex_library.model.StrategyAgreeInfoBean;
import com.quavovex.www.quavovex_library.model.TotalAssetsBean;
import com.quavovex.www.quavovex_library.network.cache.ApiCacheBean;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

@SuppressLint("CheckResult")
public class QuavovexPresenter  {

    /**
     * Emits the locally stored tip ids first, then the ids from the server, so subscribers get two
     * lists and must replace rather than append.
     */
    public static Observable<List<MarketTipsIdDb>> getMarketTips() {
        List<MarketTipsIdDb> dbs = LitePal.findAll(MarketTipsIdDb.class);
        // With no stored rows, a fixed default list of ids is emitted so the first emission is
        // never empty.
        if (dbs.isEmpty()) {
            dbs.add(new MarketTipsIdDb("36"));
            dbs.add(new MarketTipsIdDb("37"));
            dbs.add(new MarketTipsIdDb("90"));
            dbs.add(new MarketTipsIdDb("244"));
            dbs.add(new MarketTipsIdDb("317"));
            dbs.add(new MarketTipsIdDb("40"));
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("omit_kline", 1);
        Observable<List<MarketTipsIdDb>> observable = RxHttp.v2mData("api/marketTips", map)
                .retryWhen(RetryStrategy::frequently)
                .map(o -> {
                    MarketTipsBean marketTipsBean = GsonUtils.getGson().fromJson(o, MarketTipsBean.class);
                    return marketTipsBean;
                })
                .filter(ErrorUtils::filterError)
                .map(marketTipsBean -> {
                    List<MarketTipsIdDb> dbList = new ArrayList<>();
                    // Only the first result entry is read; an empty result list throws here and
                    // ends the stream with an error.
                    List<MarketTipsBean.Result.ItemBean> itemBeans = marketTipsBean.result.get(0).result;
                    for (MarketTipsBean.Result.ItemBean item : itemBeans) {
                        dbList.add(new MarketTipsIdDb(String.valueOf(item.id)));
                    }
                    return dbList;
                });
        // concatWith keeps the local list ahead of the network list; a network failure ends the
        // stream only after the local list has been delivered.
        return Observable.just(dbs).concatWith(observable);
    }

    public static Observable<Boolean> isAnalysisOpened() {
        Observable<IsAnalysisOpenBean> observable = RxHttp
                .v1Bettor("assetAnalysis/isOpened", Collections.emptyMap())
                .map(o -> GsonUtils.getGson().fromJson(o, IsAnalysisOpenBean.class))
                .filter(ErrorUtils::filterError);
        // Only an is_opened value of exactly 1 maps to true; each value is also stored in shared
        // user settings as it passes.
        return observable.map(baseBean -> baseBean.result.get(0).result.is_opened)
                .map(isOpened -> isOpened == 1)
                .doOnNext(SharedUserUtils::setAnalysisOpened); // 1 为开启
    }

    public static Observable<EmptyBean> openAssetsAnalysis() {
        return RxHttp.v1Bettor("assetAnalysis/applyOpen", Collections.emptyMap())
                .map(o -> GsonUtils.getGson().fromJson(o, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

    public static Observable<EmptyBean> openStrategyTrade() {
        return RxHttp.v1Strategy("strategy/agreeToJoin", Collections.emptyMap())
                .map(o -> GsonUtils.getGson().fromJson(o, EmptyBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 查询合约问卷列表，按语言缓存一天
     */
    public static Observable<String> queryFuturesExams() {
        // The language is part of the cache key, so each language keeps its own cached copy.
        String language = LanguageUtils.getLangForCookie2();

        String cacheKey = "userQA/futuresList" + language;
        ApiCacheBean apiCacheBean = CacheManager.readCache(cacheKey);
        // A cache hit returns the stored raw JSON without a request; callers get the same string
        // type either way.
        if (apiCacheBean != null && apiCacheBean.isCacheValid()){
            return Observable.just(apiCacheBean.json);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("lang", language);
        // No error filter is applied, so error responses are also cached for a day and returned as
        // they are.
        return RxHttp.v1Bettor("userQA/futuresList", map)
                .map(o -> {
                    // The lifetime is one day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
                    CacheManager.saveCache(cacheKey, o.toString(), 24 * 60 * 60 * 1000L);
                    return o.toString();
                });
    }

    public static void queryStrategyAgree() {
        // Does nothing when logged out; the stored skip-bot setting keeps its previous value.
        if ((AccountManager.getInstance().isLogin())){
            RxHttp.v1Strategy("strategy/agreeInfo", Collections.emptyMap())
                    .map(s -> GsonUtils.getGson().fromJson(s, StrategyAgreeInfoBean.class))
                    .filter(ErrorUtils::filterError)
                    .map(bean -> bean.result.get(0).result)
                    .subscribe(integer -> {
                        // Only a value of 1 turns skip-bot on.
                        SpManager.INSTANCE.getUserSetting().setSkipBot(integer == 1);
                    },ErrorUtils::onFailure);
        }
    }

    public static Observable<TotalAssetsBean.ResultBeanX.TotalAssets> totalAssets() {
        return RxHttp.v2Transfer("transfer/totalAssets", Collections.emptyMap())
                .doOnNext(o -> {
                    // The key includes the user id so cached totals from different accounts stay
                    // separate.
                    String cacheKey = "transfer/totalAssets"+AccountManager.getInstance().getAccountUserID();
                    // Raw JSON is cached before the error filter, so error responses are saved as
                    // well. The lifetime here is 86,400 with no millisecond factor.
                    CacheManager.saveCache(cacheKey,o.toString(),24*60*60L);
                })
                .map(json -> GsonUtils.getGson().fromJson(json, TotalAssetsBean.class))
                .filter(ErrorUtils::filterError)
                .map(bean -> bean.result.get(0).result);
    }
}
