package com.quavovex.www.quavovex_library.websocketnew.pushmanager;

import android.text.TextUtils;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.MarketData;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataListWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.db.FloatingCoinManager;
import com.quavovex.www.quavovex_library.db.MarginTokenPair;
import com.quavovex.www.quavovex_library.manager.MaginPairManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.STPairManager;
import com.quavovex.www.quavovex_library.manager.SampleMarketCoinsManager;
import com.quavovex.www.quavovex_library.model.LandingPairBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils;
import com.quavovex.www.quavovex_library.utils.currency.QuavovexExchange;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Process-wide cache of market tickers from three push streams (SPOT, CBC, CBU), keyed
 * "COIN/CURRENCY" in upper case; the query methods below filter it.
 */
public class MarketDataManager {


    private static MarketDataManager manager;
    /**
     * LinkedHashMap keeps first-insert order per key; a later update for the same pair replaces
     * the value but keeps its position, so list order follows when a pair was first seen.
     */
    private volatile Map<String, MarketBean.ResultBean> marketBeanMap;
    /**
     * Value of is_hide meaning the pair is visible; beans with any other value are skipped by the
     * visibility filters.
     */
    private static int SHOW = 0;

    /**
     * 注册行情
     */
    private DataSubscriber mSPOTMarketDataSubscriber;
    private DataSubscriber mCBCMarketDataSubscriber;
    private DataSubscriber mCBUMarketDataSubscriber;

    private MarketDataManager() {
        init();
    }


    /**
     * Double-checked lazy creation; the field is not volatile, so the check alone does not
     * guarantee a fully built instance on other threads.
     */
    public static MarketDataManager getInstance() {
        if (manager == null) {
            synchronized (MarketDataManager.class) {
                if (manager == null) {
                    manager = new MarketDataManager();
                }
            }
        }
        return manager;
    }

    private Comparator<MarketBean.ResultBean> comparatorCoin;

    public void clearData() {
        marketBeanMap.clear();
    }

    private void init() {
        // Orders pairs of the same coin by currency symbol descending, e.g. USDT before BTC.
        // TreeSet treats equal currency symbols as duplicates and keeps only the first.
        comparatorCoin = (o1, o2) -> o2.getCurrency_symbol().compareTo(o1.getCurrency_symbol());
        marketBeanMap = new LinkedHashMap<>();
        LandingPairsManager.getInstance().requestLandingPairList();
    }

    /**
     * Merges a batch of tickers into the cache; null or empty input is ignored. Runs
     * unsynchronized from push callbacks, which is why readers catch
     * ConcurrentModificationException.
     */
    public void toMarksMap(List<MarketBean.ResultBean> resultBeans) {
        if (CollectionUtils.isEmpty(resultBeans)) return;
        LandingPairsManager.getInstance().addLandingPairToPushData(resultBeans);
        for (MarketBean.ResultBean resultBean : resultBeans) {
            String coin_symbol = resultBean.getCoin_symbol();
            String currency_symbol = resultBean.getCurrency_symbol();
            // Fund-quoted pairs never enter the cache, so no lookup or list returns them.
            if (TextUtils.equals(currency_symbol, "USDFUND") || TextUtils.equals(currency_symbol, "USDTFUND"))
                continue;
            // Key is upper-cased so lookups are case-insensitive, e.g. "btc"/"usdt" becomes
            // "BTC/USDT". A null coin or currency symbol throws here.
            marketBeanMap.put(coin_symbol.toUpperCase() + "/" + currency_symbol.toUpperCase(), resultBean);
            // USD conversion rates are refreshed from every stored ticker, in batch order.
            QuavovexExchange.getInstance().updateUsdPrice(resultBean);
        }
    }

    private String[][] marginPairArr;

    /**
     * Built once from the margin pair list and never rebuilt, so later changes to that list are
     * not seen. Row 0 holds coin symbols, row 1 currency symbols, same index per pair.
     */
    private void initMarginPairArr() {
        if (marginPairArr == null) {
            synchronized (MarketDataManager.this) {
                if (marginPairArr == null) {
                    List<MarginTokenPair> marginDataList = QuavovexRouter.getQuavovexMarketService().getMarginDataList();
                    marginPairArr = new String[2][marginDataList.size()];
                    for (int i = 0; i < marginDataList.size(); i++) {
                        marginPairArr[0][i] = marginDataList.get(i).getCoin_symbol();
                        marginPairArr[1][i] = marginDataList.get(i).getCurrency_symbol();
                    }
                }
            }
        }
    }

    /**
     * 注册行情信息
     */
    public void refreshRegister() {
        mSPOTMarketDataSubscriber = initPushRequest(mSPOTMarketDataSubscriber, PushType.SPOT);
        mCBCMarketDataSubscriber = initPushRequest(mCBCMarketDataSubscriber, PushType.CBC);
        mCBUMarketDataSubscriber = initPushRequest(mCBUMarketDataSubscriber, PushType.CBU);
    }

    /**
     * Drops the previous subscription before creating a new one, so calling refreshRegister
     * repeatedly leaves one subscriber per push type. Pushes arrive no more often than every 500
     * ms.
     */
    private DataSubscriber initPushRequest(DataSubscriber dataSubscriber, PushType pushType) {
        PrivoLix.getInstance().unsubscribeData(dataSubscriber);
        SubscribeDataParam allMarketParam = new SubscribeDataParam(DataType.MARKET);
        allMarketParam.setPushType(pushType);
        allMarketParam.setMinInterval(500);
        SubscribeDataCallback<DataListWrapper<MarketData>> bean = new SubscribeDataCallback<DataListWrapper<MarketData>>() {

            @Override
            public void onSubscribedData(DataListWrapper<MarketData> body) {
                // Converts each pushed ticker into the bean type the cache stores, then merges the
                // whole batch at once.
                List<MarketData> dataList = body.getDataList();
                ArrayList<MarketBean.ResultBean> list = new ArrayList<>();
                for (MarketData marketData : dataList) {
                    MarketBean.ResultBean resultBean = new MarketBean.ResultBean();
                    resultBean.setId(marketData.getID());
                    resultBean.setIs_hide(marketData.getIsHide());
                    resultBean.setPair_type(marketData.getPairType());
                    resultBean.setArea_id(marketData.getAreaID());
                    resultBean.setCoin_symbol(marketData.getCoinSymbol());
                    resultBean.setCurrency_symbol(marketData.getCurrencySymbol());
                    resultBean.setLast(marketData.getLast());
                    resultBean.setHigh(marketData.getHigh());
                    resultBean.setLow(marketData.getLow());
                    resultBean.setChange(marketData.getChange());
                    resultBean.setPercent(marketData.getPercent());
                    resultBean.setVol24H(marketData.getVol24H());
                    resultBean.setAmount(marketData.getAmount());
                    resultBean.setUpTime(marketData.getUpdateTime());
                    resultBean.setColorStatus(marketData.getColorStatus());
                    list.add(resultBean);
                }
                MarketDataManager.this.toMarksMap(list);
            }
        };
        DataSubscriber newDataSubscriber = new DataSubscriber(allMarketParam, bean);
        PrivoLix.getInstance().subscribeData(newDataSubscriber);
        return newDataSubscriber;
    }

    /**
     * 取消行情订阅
     */
    public void unregisterAll() {
        // While the floating market is active, subscriptions stay alive so it keeps receiving
        // prices.
        if (!FloatingCoinManager.getFloatingMarket()) {
            unregister(mSPOTMarketDataSubscriber);
            unregister(mCBCMarketDataSubscriber);
            unregister(mCBUMarketDataSubscriber);

        }

    }

    /**
     * 停止行情监听
     */
    private void unregister(DataSubscriber dataSubscriber) {
        PrivoLix.getInstance().unsubscribeData(dataSubscriber);
    }


    /**
     * Returns cached tickers for favourites in favourite order, skipping pairs not in the cache
     * and duplicate entries; an empty cache gives an immutable empty list.
     */
    public synchronized List<MarketBean.ResultBean> favorities() {
        Set<String> set = new HashSet<>();
        List<CoinModel> favoriteList = FavoriteLocalUtils.getInstance().getFavoriteList();
        if (MapUtils.isEmpty(marketBeanMap)) {
            return Collections.emptyList();
        }
        List<MarketBean.ResultBean> list = new ArrayList<>();
        for (CoinModel coinModel : favoriteList) {
            if (!set.contains(coinModel.getCoin_symbol().concat("/").concat(coinModel.getCurrency_symbol()))) {
                String coin = coinModel.getCoin_symbol();
                String currency = coinModel.getCurrency_symbol();
                MarketBean.ResultBean resultBean = getMarketDetail(coin, currency);
                if (resultBean == null) continue;
                list.add(resultBean);
                set.add(coin.concat("/").concat(currency));
            }
        }
        return list;
    }

    /**
     * 获取自选列表
     */
    public synchronized List<MarketBean.ResultBean> getFavoritePairsByType(MarketPairManager.MarketPairType marketPairType, boolean isSortedBySpecific) {
        List<CoinModel> favoriteList = FavoriteLocalUtils.getInstance().getFavoriteList();
        List<MarketBean.ResultBean> list = new ArrayList<>();
        for (CoinModel coinModel : favoriteList) {
            String coin = coinModel.getCoin_symbol();
            String currency = coinModel.getCurrency_symbol();
            MarketBean.ResultBean resultBean = getMarketDetail(coin, currency);
            if (resultBean == null) {
                continue;
            }
            // When not sorted by a specific field, new coins and pairs without sample data are
            // dropped, and the rest get their total-cap number for sorting.
            if (!isSortedBySpecific) {
                if (resultBean.isNewCoin()) continue;
                SampleMarketCoinsManager.SampleMarketCoin sampleMarketCoin = SampleMarketCoinsManager.INSTANCE.getSampleMarketCoin(resultBean.getCoin_symbol(), resultBean.getCurrency_symbol());
                if (sampleMarketCoin == null) continue;
                resultBean.setTotalCapNumber(sampleMarketCoin.getTotalCapNum());
            }
            if (marketPairType == MarketPairManager.MarketPairType.UNKNOWN) {
                list.add(resultBean);
            } else if (marketPairType == MarketPairManager.MarketPairType.SPOT && resultBean.isContract() == false) {
                list.add(resultBean);
            } else if (marketPairType == MarketPairManager.MarketPairType.MARGIN && resultBean.isMargin()) {
                list.add(resultBean);
            } else if (marketPairType == MarketPairManager.MarketPairType.CONTRACT && resultBean.isContract()) {
                list.add(resultBean);
            }
        }
        return list;
    }

    /**
     * 获取自选列表
     */
    public synchronized List<MarketBean.ResultBean> getFavoritePairsByType(MarketPairManager.MarketPairType marketPairType) {
        return getFavoritePairsByType(marketPairType, true);
    }

    public LandingPairBean.ResultBeanX.LandingPair getLandingPairBean(String pair) {
        return LandingPairsManager.getInstance().getLandingPairBean(pair);
    }

    /**
     * Fills beanMap with at most three entries keyed by coin: any USDT-based pair, BTC/USDT and
     * ETH/USDT. For USDT, whichever USDT-coin pair comes first in the cache wins.
     */
    public synchronized void getPrimarMarket(HashMap<String, MarketBean.ResultBean> beanMap) {
        beanMap.clear();
        List<MarketBean.ResultBean> resultBeans = new ArrayList<>(marketBeanMap.values());
        for (int i = 0; i < resultBeans.size(); i++) {
            MarketBean.ResultBean resultBean = resultBeans.get(i);
            String coin_symbol = resultBean.getCoin_symbol();
            String currency_symbol = resultBean.getCurrency_symbol();
            boolean contract = TextUtils.equals("USDT", currency_symbol);
            if (TextUtils.equals("USDT", coin_symbol) || (TextUtils.equals("BTC", coin_symbol) && contract) || (TextUtils.equals("ETH", coin_symbol) && contract)) {
                beanMap.put(coin_symbol, resultBean);
            }
            if (beanMap.size() == 3) {
                break;
            }
        }
    }


    public synchronized List<MarketBean.ResultBean> getSearchData(String search) {
        List<MarketBean.ResultBean> resultBeans = new ArrayList<>();

        List<MarketBean.ResultBean> list = new ArrayList<>(marketBeanMap.values());

        for (int i = 0; i < list.size(); i++) {
            MarketBean.ResultBean bean = list.get(i);
            // Matches on the alias-mapped coin symbol in upper case; the search text is used as
            // given, so lower-case input finds nothing.
            if (AliasManager.getAliasSymbol(bean.getCoin_symbol()).toUpperCase().contains(search)) {
                String pair = bean.getCoin_symbol().concat("_").concat(bean.getCurrency_symbol());
                bean.setMargin(MaginPairManager.Companion.getInstance().isMargin(pair));
                bean.setST(STPairManager.INSTANCE.isST(pair));
                resultBeans.add(bean);
            }
        }
        return resultBeans;
    }

    public synchronized List<MarketBean.ResultBean> getSearchDatasFromCoinSymbol(String coinSymbol) {
        List<MarketBean.ResultBean> resultBeans = new ArrayList<>();

        List<MarketBean.ResultBean> list = new ArrayList<>(marketBeanMap.values());

        for (int i = 0; i < list.size(); i++) {
            MarketBean.ResultBean bean = list.get(i);
            if (bean.getCoin_symbol().equalsIgnoreCase(coinSymbol)) {
                resultBeans.add(bean);
            }
        }
        return resultBeans;
    }


    /**
     * Visible spot pairs (pair_type 0) grouped in the order USDT, GUSD, DAI. A concurrent update
     * gives an empty list instead of a retry.
     */
    public synchronized List<MarketBean.ResultBean> marketStableList() {
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        try {
            ArrayList<MarketBean.ResultBean> resultBeanList1 = new ArrayList<>();
            ArrayList<MarketBean.ResultBean> resultBeanList2 = new ArrayList<>();
            ArrayList<MarketBean.ResultBean> resultBeanList3 = new ArrayList<>();
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (bean.getPair_type() != 0) continue;
                if (TextUtils.equals("USDT", bean.getCurrency_symbol()) && bean.getIs_hide() == 0) {
                    resultBeanList1.add(bean);
                }
                if (TextUtils.equals("GUSD", bean.getCurrency_symbol()) && bean.getIs_hide() == 0) {
                    resultBeanList2.add(bean);
                }
                if (TextUtils.equals("DAI", bean.getCurrency_symbol()) && bean.getIs_hide() == 0) {
                    resultBeanList3.add(bean);
                }
            }
            beanList.addAll(resultBeanList1);
            beanList.addAll(resultBeanList2);
            beanList.addAll(resultBeanList3);
        } catch (ConcurrentModificationException e) {
            return Collections.emptyList();
        }
        return beanList;
    }

    public synchronized List<MarketBean.ResultBean> marketToList(String currencySymbol) {
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        try {
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (bean.getPair_type() != 0) continue;
                if (!TextUtils.equals(currencySymbol.toUpperCase(), bean.getCurrency_symbol().toUpperCase())) {
                    continue;
                }
                beanList.add(bean);
            }
        } catch (ConcurrentModificationException e) {
            // Retries on concurrent modification; each retry is a new recursion, so steady updates
            // deepen the stack.
            return marketToList(currencySymbol);
        }
        return beanList;
    }

    public synchronized List<MarketBean.ResultBean> selectCoinList(int pairType) {
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        try {
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (pairType == bean.getPair_type()) {
                    beanList.add(bean);
                }
            }

        } catch (ConcurrentModificationException e) {
            return selectCoinList(pairType);
        }
        return beanList;
    }

    public synchronized List<MarketBean.ResultBean> selectAreaList(int areaId) {
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        try {
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (areaId == bean.getArea_id()) {
                    beanList.add(bean);
                }
            }
        } catch (ConcurrentModificationException e) {
            return selectAreaList(areaId);
        }
        return beanList;
    }

    public synchronized List<MarketBean.ResultBean> selectAreaListSortPriceForTelneVik() {
        return selectAreaListSortPriceForTelneVik(false);
    }

    /**
     * Groups visible, non-contract, non-new pairs by coin in first-seen order, each group sorted
     * by currency descending. A null field anywhere returns what was collected so far.
     */
    public synchronized List<MarketBean.ResultBean> selectAreaListSortPriceForTelneVik(boolean isUSDT) {
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        try {
            LinkedHashMap<String, TreeSet<MarketBean.ResultBean>> sortMap = new LinkedHashMap<>();

            Set<Map.Entry<String, MarketBean.ResultBean>> entries = marketBeanMap.entrySet();
            for (Map.Entry<String, MarketBean.ResultBean> next : entries) {
                MarketBean.ResultBean bean = next.getValue();
                String coinSymbol = bean.getCoin_symbol();
                if (ContractTokenPairUtils.INSTANCE.isContractAll(coinSymbol)) {
                    continue;
                }
                if (bean.isNewCoin()) continue;
                if (bean.getIs_hide() != SHOW) continue;
                if (isUSDT && !bean.getCurrency_symbol().equals("USDT")) continue;
                TreeSet<MarketBean.ResultBean> resultBeanList = sortMap.get(bean.getCoin_symbol());
                if (resultBeanList == null) {
                    resultBeanList = new TreeSet<>(comparatorCoin);
                    sortMap.put(bean.getCoin_symbol(), resultBeanList);
                }
                resultBeanList.add(bean);
            }
            Set<String> sortSet = sortMap.keySet();
            for (String key : sortSet) {
                TreeSet<MarketBean.ResultBean> resultBeanTreeSet = sortMap.get(key);
                beanList.addAll(beanList.size(), resultBeanTreeSet);
            }
        } catch (ConcurrentModificationException e) {
            return selectAreaListSortPriceForTelneVik(isUSDT);
        } catch (NullPointerException e2) {
            return beanList;
        }
        return beanList;
    }

    /**
     * An empty filter matches every pair in the area because every string contains "". The retry
     * passes the already upper-cased key.
     */
    public synchronized List<MarketBean.ResultBean> selectAreaList(int areaId, String cort) {
        String cortKey;
        if (TextUtils.isEmpty(cort)) {
            cortKey = "";
        } else {
            cortKey = cort.toUpperCase();
        }
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        try {
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (areaId != bean.getArea_id()) continue;
                if ((bean.getCoin_symbol().contains(cortKey) || bean.getCurrency_symbol().contains(cortKey))) {
                    beanList.add(bean);
                }
            }
        } catch (ConcurrentModificationException e) {
            return selectAreaList(areaId, cortKey);
        }
        return beanList;
    }


    public synchronized List<MarketBean.ResultBean> favorities(String cort) {
        String cortKey;
        if (TextUtils.isEmpty(cort)) {
            cortKey = "";
        } else {
            cortKey = cort.toUpperCase();
        }
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        Set<String> set = new HashSet<>();
        List<CoinModel> favoriteList = FavoriteLocalUtils.getInstance().getFavoriteList();
        if (MapUtils.isEmpty(marketBeanMap)) {
            return Collections.emptyList();
        }
        for (CoinModel coinModel : favoriteList) {
            if (!set.contains(coinModel.getCoin_symbol().concat("/").concat(coinModel.getCurrency_symbol()))) {
                String coin = coinModel.getCoin_symbol();
                String currency = coinModel.getCurrency_symbol();
                MarketBean.ResultBean resultBean = getMarketDetail(coin, currency);
                if (resultBean == null) continue;
                // The filter is checked against the favourite's stored symbols as saved, not the
                // upper-cased cache key.
                if (coinModel.getCoin_symbol().contains(cortKey) || coinModel.getCurrency_symbol().contains(cortKey)) {
                    beanList.add(resultBean);
                    set.add(coin.concat("/").concat(currency));
                }
            }
        }
        return beanList;
    }

    public synchronized List<MarketBean.ResultBean> selectListByPairAndArea(int pairType, int areaId) {
        // Pair type 5 is served from the margin pair list and ignores areaId.
        if (pairType == 5) {
            return getMarginList();
        }
        List<MarketBean.ResultBean> resultBeans = new ArrayList<>();
        try {
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (bean != null && SHOW == bean.getIs_hide()) {
                    if (pairType != bean.getPair_type()) {
                        continue;
                    }
                    // areaId -100 means any area.
                    if (areaId != -100 && areaId != bean.getArea_id()) {
                        continue;
                    }
                    String pair = bean.getCoin_symbol().concat("_").concat(bean.getCurrency_symbol());
                    bean.setMargin(MaginPairManager.Companion.getInstance().isMargin(pair));
                    bean.setST(STPairManager.INSTANCE.isST(pair));
                    resultBeans.add(bean);
                }
            }
        } catch (ConcurrentModificationException e) {
            // The retry calls selectAreaList, not this method, so the retry result skips the
            // pair-type and visibility filters.
            return selectAreaList(areaId);
        }
        return resultBeans;
    }

    private synchronized List<MarketBean.ResultBean> getMarginList() {
        List<MarketBean.ResultBean> beanList = new ArrayList<>();
        initMarginPairArr();
        try {
            for (String key : marketBeanMap.keySet()) {
                MarketBean.ResultBean bean = marketBeanMap.get(key);
                if (SHOW == bean.getIs_hide() && isMargin(bean.getCoin_symbol(), bean.getCurrency_symbol())) {
                    beanList.add(bean);
                }
            }
        } catch (ConcurrentModificationException e) {
            return beanList;
        }
        return beanList;
    }

    /**
     * Linear scan over the margin pairs; requires initMarginPairArr to have run first.
     */
    private boolean isMargin(String coin, String currency) {
        for (int i = 0; i < marginPairArr[0].length; i++) {
            boolean isCoin = TextUtils.equals(marginPairArr[0][i], coin);
            boolean isCurr = TextUtils.equals(marginPairArr[1][i], currency);
            if (isCoin && isCurr) return true;
        }
        return false;
    }

    public synchronized MarketBean.ResultBean getMarketDetail(String symbol) {
        // map keys use "COIN/CURRENCY" in upper case
        String key = symbol.replace("_", "/").toUpperCase();
        MarketBean.ResultBean result = marketBeanMap.get(key);
        if (result == null) return null;
        // Margin and ST flags are set on the cached bean itself, so every holder of it sees them.
        result.setMargin(MaginPairManager.Companion.getInstance().isMargin(symbol));
        result.setST(STPairManager.INSTANCE.isST(symbol));
        return result;
    }

    /**
     * Joins with "_" because the margin and ST lookups expect that form; the key is then converted
     * to "/".
     */
    public MarketBean.ResultBean getMarketDetail(String coin, String currency) {
        String symbol = coin.concat("_").concat(currency);
        return getMarketDetail(symbol);
    }


}
