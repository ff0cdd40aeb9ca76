package com.quavovex.www.module_quavovex_market.utils;

import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.db.MarginTokenPair;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.module_quavovex_market.model.LoanTokenList;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

/**
 * Caches the margin token pairs in three static forms: the model list, "COIN/CURRENCY" strings,
 * and an array of those strings.
 */
public class MarginTokenPairUtils {

    private static List<MarginTokenPair> pairList;
    private static List<String> tokenPairList;
    private static String[] tokenPairs = null;
    /**
     * Fallback list of six USDT pairs, used when the database holds no rows.
     */
    private static final String DEFAULT_DATA =
            "[\n" +
            "{\n" +
            "\"coin_id\": 42,\n" +
            "\"coin_symbol\": \"BTC\",\n" +
            "\"currency_symbol\": \"USDT\",\n" +
            "\"currency_id\": 60\n" +
            "},\n" +
            "{\n" +
            "\"coin_id\": 44,\n" +
            "\"coin_symbol\": \"ETH\",\n" +
            "\"currency_symbol\": \"USDT\",\n" +
            "\"currency_id\": 60\n" +
            "},\n" +
            "{\n" +
            "\"coin_id\": 61,\n" +
            "\"coin_symbol\": \"EOS\",\n" +
            "\"currency_symbol\": \"USDT\",\n" +
            "\"currency_id\": 60\n" +
            "},\n" +
            "{\n" +
            "\"coin_id\": 45,\n" +
            "\"coin_symbol\": \"ETC\",\n" +
            "\"currency_symbol\": \"USDT\",\n" +
            "\"currency_id\": 60\n" +
            "},\n" +
            "{\n" +
            "\"coin_id\": 46,\n" +
            "\"coin_symbol\": \"BCH\",\n" +
            "\"currency_symbol\": \"USDT\",\n" +
            "\"currency_id\": 60\n" +
            "},\n" +
            "{\n" +
            "\"coin_id\": 47,\n" +
            "\"coin_symbol\": \"LTC\",\n" +
            "\"currency_symbol\": \"USDT\",\n" +
            "\"currency_id\": 60\n" +
            "}\n" +
            "]";

    public static List<MarginTokenPair> getDataList() {
        if (pairList == null){
            initPair();
        }
        return pairList;
    }

    @FunctionalInterface
    public interface TokenPairCallBack {
        void callBack(String[] arr);
    }

    /**
     * Used for one call only; it is cleared after the first delivery.
     */
    private static TokenPairCallBack mCallBack;

    /**
     * Delivers the cached array to the waiting callback once; a later network result does not
     * reach it after it has been cleared.
     */
    private static void getLocalDatas() {
        initPair();
        if (mCallBack == null) {
            return;
        }
        mCallBack.callBack(tokenPairs);
        mCallBack = null;
    }

    /**
     * 请使用 {@link #getPairList()} 获取交易对集合
     */
    @Deprecated
    public static void getPairList(TokenPairCallBack callBack) {
        // A second call before delivery overwrites the callback set by the first call.
        mCallBack = callBack;
        getLocalDatas();

        requestTokenPair();
    }


    public static void init() {
        requestTokenPair();
    }

    /**
     * Fills each cache only while it is empty or null, first from the database and then from
     * DEFAULT_DATA, so a cache that is already set is never rebuilt here.
     */
    private static void initPair() {

        if (CollectionUtils.isEmpty(pairList)) {
            pairList = LitePal.findAll(MarginTokenPair.class);
        }

        if (CollectionUtils.isEmpty(pairList)) {
            pairList = GsonUtils.getGson().fromJson(DEFAULT_DATA, new TypeToken<List<MarginTokenPair>>() {
            }.getType());
        }

        if (CollectionUtils.isEmpty(tokenPairList)) {
            String symbol;
            tokenPairList = new ArrayList<>();
            for (int i = 0; i < pairList.size(); i++) {
                // i is always below size, so the modulo leaves the index unchanged.
                MarginTokenPair pair = pairList.get((i) % pairList.size());
                // Produces strings such as "BTC/USDT" from coin_symbol "BTC" and currency_symbol
                // "USDT".
                symbol = pair.getCoin_symbol() + "/" + pair.getCurrency_symbol();
                tokenPairList.add(symbol);
            }
        }

        if (tokenPairs == null) {
            tokenPairs = tokenPairList.toArray(new String[0]);
        }
    }

    /**
     * Requests the USDT borrow list, retrying with binary backoff; results arrive on the main
     * thread.
     */
    private static void requestTokenPair() {
        RequestParms parms = new RequestParms();
        Map<String, String> map = new HashMap<>();
        map.put("currency_symbol", "USDT");
        map.put("full", "0");

        parms.addCmd("coinBorrow/coinBorrowList", map);

        Observable<JsonObject> observable = NetworkUtils.getRequestService("33017").credit(parms.build())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryStrategy::binaryBackoff);

        observable.subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObject data) {
                LoanTokenList list = GsonUtils.getGson().fromJson(data.toString(), new TypeToken<LoanTokenList>() {
                }.getType());

                // A server error shows a toast and leaves both the caches and the database as they
                // were.
                if (list.getError() != null) {
                    ToastUtils.showShort(BaseApplication.getContext(), QuavovexBaseApplication.getInstance().getErrMsg(list.getError()));
                    return;
                }

                // Only pairList is replaced; tokenPairList and tokenPairs are already set and are
                // not rebuilt by initPair, so getPairList() keeps returning the earlier strings.
                pairList = list.getResult().get(0).getResult();
                saveDatas(list.getResult().get(0).getResult());
                getLocalDatas();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Clears the table before saving, so a null list leaves the table empty and the next initPair
     * falls back to DEFAULT_DATA.
     */
    private static void saveDatas(List<MarginTokenPair> list) {
        LitePal.deleteAll(MarginTokenPair.class);
        if (list != null) {
            LitePal.saveAll(list);
        }
    }

    /**
     * Returns the shared array itself, so a caller that changes an element changes it for every
     * later caller too.
     */
    public static String[] getPairList() {
        if (tokenPairs == null)
            initPair();
        return tokenPairs;
    }
}
