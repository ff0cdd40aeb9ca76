package com.quavovex.www.quavovex_library.utils;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Singleton that filters and orders market pairs. Every comparator sorts ascending, and sort()
 * reverses the result when descending is set.
 */
public class SortHelper {

    public enum MarketOrder {
        AMOUNT, LAST_PRICE, MAIN_COIN, LIMIT, UP_AND_DOWN, VALUE_AMOUNT, NAME, NEW_COIN, CNY_AMOUNT, DE_FI, GAME_FI,
        MARKET_STABLE,//行情稳定币
        MARKET_VALUE //市值
    }

    private Comparator<MarketBean.ResultBean> amountCompare;
    private Comparator<MarketBean.ResultBean> lastPriceCompare;
    private Comparator<MarketBean.ResultBean> limitCompare;
    private Comparator<MarketBean.ResultBean> nameCompare;
    private Comparator<MarketBean.ResultBean> newCoinCompare;
    private Comparator<MarketBean.ResultBean> cnyAmountCompare;
    private Comparator<MarketBean.ResultBean> deFiCompare;
    private Comparator<MarketBean.ResultBean> gameFiCompare;
    private Comparator<MarketBean.ResultBean> marketStableCompare;
    private Comparator<MarketBean.ResultBean> marketValueDescCompare;
    private Comparator<MarketBean.ResultBean> marketValueEscCompare;
    /**
     * Default pair list for MAIN_COIN, replaced by setMainPairs only when the new list is
     * non-empty.
     */
    private List<String> mainCoinList = Arrays.asList("XRP_USDT", "LTC_USDT", "LINK_USDT", "BCH_USDT", "DOT_USDT", "BSV_USDT", "EOS_USDT", "TRX_USDT", "NEO_USDT", "ATOM_USDT");
    private static volatile SortHelper instance;
    private static final Lock INSTANCE_LOCK = new ReentrantLock();

    private SortHelper() {
        initAmountComparator();
        initLastPriceComparator();
        initLimitComparator();
        initNameComparator();
        initNewCoinComparator();
        initCnyAmountComparator();
        initDeFiComparator();
        initGameFiComparator();
        initMarketStableComparator();
        initMarketValueComparator();
    }

    /**
     * Double.compare places NaN above every number and -0.0 below 0.0, so every comparator that
     * delegates here keeps a total order.
     */
    private int compare(Double x, Double y) {
        return Double.compare(x, y);
    }

    /**
     * Keeps only pairs quoted in USDT.
     */
    private void filterCNYAmountPairs(List<MarketBean.ResultBean> pairs) {
        for (Iterator<MarketBean.ResultBean> iter = pairs.iterator(); iter.hasNext(); ) {
            if (!TextUtils.equals(iter.next().getCurrency_symbol(), "USDT")) {
                iter.remove();
            }
        }
    }

    /**
     * Keeps visible USDT pairs of type 6 whose coin does not start with 4 or 5 and whose 24h
     * volume times USD price is at least 20000. For example, 100 units at 150 is 15000, so that
     * pair is removed.
     */
    private void filterDeFiPairs(List<MarketBean.ResultBean> pairs) {
        for (Iterator<MarketBean.ResultBean> iter = pairs.iterator(); iter.hasNext(); ) {
            MarketBean.ResultBean pair = iter.next();
            if (!TextUtils.equals(pair.getCurrency_symbol(), "USDT") || pair.getCoin_symbol().startsWith("4")
                    || pair.getCoin_symbol().startsWith("5")) {
                iter.remove();
            } else if (pair.getIs_hide() == 1) {
                iter.remove();
            } else if (pair.getPair_type() != 6) {
                iter.remove();
            } else if (BigDecimalUtils.INSTANCE.getBigDecimalSafe(pair.getVol24H()).multiply(BigDecimalUtils.INSTANCE.getBigDecimalSafe(pair.getLastUsd())).intValue() < 20000) {
                iter.remove();
            }
        }
    }

    /**
     * 过滤游戏板块的交易对
     */
    private void filterGameFiPairs(List<MarketBean.ResultBean> pairs) {
        //读取游戏板块的交易对列表
        List<String> gameFiPairtList = MarketPairManager.INSTANCE.getFilteredPairStringList("GameFi");
        //如果游戏交易对列表为空则清空交易对列表
        if (gameFiPairtList.isEmpty()) {
            // With no configured GameFi pairs, nothing can match, so the list is emptied rather
            // than iterated.
            pairs.clear();
            return;
        }
        //迭代需要对其过滤的交易对列表
        for (Iterator<MarketBean.ResultBean> iter = pairs.iterator(); iter.hasNext(); ) {
            MarketBean.ResultBean pair = iter.next();
            //交易对的币和本位币加下划线用来和游戏交易对列表比较
            if (!gameFiPairtList.contains(String.format("%s%s%s",pair.getCoin_symbol(),"_",pair.getCurrency_symbol()))) {
                iter.remove();
            } else if (pair.getIs_hide() == 1) {
                iter.remove();
            } else if (BigDecimalUtils.INSTANCE.getBigDecimalSafe(pair.getVol24H()).multiply(BigDecimalUtils.INSTANCE.getBigDecimalSafe(pair.getLastUsd())).intValue() < 20000) {
                iter.remove();
            }
        }
    }

    /**
     * Keeps USDT pairs with a 24h turnover of at least 20000 in USD terms.
     */
    private void filterIncrease(List<MarketBean.ResultBean> pairs) {
        for (Iterator<MarketBean.ResultBean> iter = pairs.iterator(); iter.hasNext(); ) {
            MarketBean.ResultBean pair = iter.next();
            if (!TextUtils.equals(pair.getCurrency_symbol(), "USDT")) {
                iter.remove();
            } else if (BigDecimalUtils.INSTANCE.getBigDecimalSafe(pair.getVol24H()).multiply(BigDecimalUtils.INSTANCE.getBigDecimalSafe(pair.getLastUsd())).intValue() < 20000) {
                iter.remove();
            }
        }
    }

    /**
     * Moves each listed pair to the front, walking the list backwards so the final order matches
     * mainList. For [A, B], B is moved first and A ends up ahead of it. Pairs not in mainList keep
     * their relative order behind them.
     */
    private void filterMainCoin(List<MarketBean.ResultBean> pairs, List<String> mainList) {
        for (int i = mainList.size() - 1; i >= 0; i--) {
            String pairStr = mainList.get(i);
            MarketBean.ResultBean pair = ListUtils.findFirst(pairs, item -> matchesPair(pairStr, item));
            if (pair != null) {
                pairs.remove(pair);
                pairs.add(0, pair);
            }
        }
    }

    /**
     * Double-checked locking. The volatile field makes sure a thread that sees a non-null instance
     * also sees its fully built comparators.
     */
    public static SortHelper getInstance() {
        if (instance == null) {
            Lock lock = INSTANCE_LOCK;
            lock.lock();
            if (instance == null) {
                instance = new SortHelper();
            }
            lock.unlock();
        }

        return instance;
    }

    /**
     * Any parse failure, including a null amount, ranks pair1 lower.
     */
    private void initAmountComparator() {
        amountCompare = (pair1, pair2) -> {
            try {
                return compare(
                        Double.parseDouble(pair1.getAmount()),
                        Double.parseDouble(pair2.getAmount()));
            } catch (Exception e) {
                return -1;
            }
        };
    }

    /**
     * Orders by last rate times 24h volume. Pairs that fail to parse compare as equal.
     */
    private void initCnyAmountComparator() {
        cnyAmountCompare = (pair1, pair2) -> {
            try {
                QuavovexProduct product1 = QuavovexProduct.Companion.getInstance(pair1.getPair_type());
                QuavovexProduct product2 = QuavovexProduct.Companion.getInstance(pair2.getPair_type());
                return compare(
                        (pair1.getLastRoteForCalc() * Double.parseDouble(product1.getVol24H(pair1))),
                        (pair2.getLastRoteForCalc() * Double.parseDouble(product2.getVol24H(pair2))));
            } catch (Exception e) {
                return 0;
            }
        };
    }

    /**
     * DeFi and GameFi reuse the percent-change order. This must run after initLimitComparator in
     * the constructor, or these fields would be null.
     */
    private void initDeFiComparator() {
        deFiCompare = limitCompare;
    }

    private void initGameFiComparator() {
        gameFiCompare = limitCompare;
    }

    private void initLastPriceComparator() {
        lastPriceCompare = (pair1, pair2) -> {
            try {
                return compare(Double.parseDouble(pair1.getLastRote()),
                        Double.parseDouble(pair2.getLastRote()));
            } catch (Exception e) {
                return -1;
            }
        };
    }

    /**
     * Pairs with a missing or non-numeric percent sort first. The percent text is stripped of "%"
     * and "+", so "+5.2%" compares as 5.2.
     */
    private void initLimitComparator() {
        limitCompare = (pair1, pair2) -> {
            if (pair1 == null || TextUtils.isEmpty(pair1.getPercent())) {
                return -1;
            } else if (pair2 == null || TextUtils.isEmpty(pair2.getPercent())) {
                return 1;
            } else {
                String percent1 = pair1.getPercent().replaceAll("%", "").replaceAll("\\+", "");
                String percent2 = pair2.getPercent().replaceAll("%", "").replaceAll("\\+", "");
                if (!NumberUtils.isNumber(percent1)) {
                    return -1;
                } else if (!NumberUtils.isNumber(percent2)) {
                    return 1;
                } else {
                    return compare(Double.parseDouble(percent1),
                            Double.parseDouble(percent2));
                }
            }
        };
    }

    private void initMarketStableComparator() {
        // Subtracting ids can overflow for ids far apart in sign. Integer.compare, as in
        // newCoinCompare, does not.
        marketStableCompare = (pair1, pair2) -> pair1.getId() - pair2.getId();
    }

    /**
     * Both comparators rank pairs with a numeric total cap above non-numeric ones. The Desc one
     * also negates the numeric comparison. sort() always reverses the MARKET_VALUE result, so
     * non-numeric caps end up last in either direction.
     */
    private void initMarketValueComparator() {
        marketValueEscCompare = (pair1, pair2) -> {
            if (NumberUtils.isNumber(pair1.getTotal_cap()) && !NumberUtils.isNumber(pair2.getTotal_cap())) {
                return 1;
            } else if (NumberUtils.isNumber(pair1.getTotal_cap()) && NumberUtils.isNumber(pair2.getTotal_cap())) {
                return new BigDecimal(pair1.getTotal_cap()).compareTo(new BigDecimal(pair2.getTotal_cap()));
            } else {
                return -1;
            }
        };
        marketValueDescCompare = (pair1, pair2) -> {
            if (NumberUtils.isNumber(pair1.getTotal_cap()) && !NumberUtils.isNumber(pair2.getTotal_cap())) {
                return 1;
            } else if (NumberUtils.isNumber(pair1.getTotal_cap()) && NumberUtils.isNumber(pair2.getTotal_cap())) {
                return -new BigDecimal(pair1.getTotal_cap()).compareTo(new BigDecimal(pair2.getTotal_cap()));
            } else if (!NumberUtils.isNumber(pair1.getTotal_cap()) && NumberUtils.isNumber(pair2.getTotal_cap())) {
                return -1;
            } else {


                return 0;
            }
        };

    }

    /**
     * Compares names in reverse upper-case order, so after sort()'s ascending pass the names run Z
     * to A. Reversing for descending gives A to Z. A null coin symbol throws before the try.
     */
    private void initNameComparator() {
        nameCompare = (pair1, pair2) -> {
            String name1 = pair1.getCoin_symbol().toUpperCase();
            String name2 = pair2.getCoin_symbol().toUpperCase();
            try {
                return Integer.compare(name2.compareTo(name1), 0);
            } catch (Exception e) {
                return -1;//不处理
            }
        };
    }

    private void initNewCoinComparator() {
        newCoinCompare = (pair1, pair2) -> Integer.compare(pair1.getId(), pair2.getId());
    }

    /**
     * Matches the "COIN_CURRENCY" form used by the main-coin and GameFi lists.
     */
    public static boolean matchesPair(String pairStr, MarketBean.ResultBean pair) {
        return TextUtils.equals(pairStr, pair.getCoin_symbol() + "_" + pair.getCurrency_symbol());
    }

    public void setMainPairs(List<String> pairStrs) {
        if (pairStrs != null && !pairStrs.isEmpty()) {
            mainCoinList = pairStrs;
        }
    }

    /**
     * Works on a copy, so the caller's list is never filtered or reordered. A null list, empty
     * list or null order is returned as passed in.
     */
    public List<MarketBean.ResultBean> sort(List<MarketBean.ResultBean> pairs, MarketOrder order, boolean descending) {
        if (pairs == null) {
            return pairs;
        } else if (pairs.isEmpty()) {
            return pairs;
        } else if (order == null) {
            return pairs;
        }
        List<MarketBean.ResultBean> result = new ArrayList<>(pairs);
        switch (order) {
            case DE_FI: {
                filterDeFiPairs(result);
                Collections.sort(result, deFiCompare);
                break;
            }
            case MARKET_STABLE: {
                Collections.sort(result, marketStableCompare);
                break;
            }
            // Returns early so the shared descending reverse below does not undo this reversal.
            case MARKET_VALUE: {
                if (!descending) {
                    Collections.sort(result, marketValueDescCompare);
                } else {
                    Collections.sort(result, marketValueEscCompare);
                }
                Collections.reverse(result);
                return result;
            }
            case AMOUNT: {
                Collections.sort(result, amountCompare);
                break;
            }
            case CNY_AMOUNT: {
                filterCNYAmountPairs(result);
                Collections.sort(result, cnyAmountCompare);
                break;
            }
            case GAME_FI: {
                filterGameFiPairs(result);
                Collections.sort(result, gameFiCompare);
                break;
            }
            case LAST_PRICE: {
                Collections.sort(result, lastPriceCompare);
                break;
            }
            case LIMIT: {
                filterIncrease(result);
                Collections.sort(result, limitCompare);
                break;
            }
            case UP_AND_DOWN: {
                Collections.sort(result, limitCompare);
                break;
            }
            // Keeps the given priority order, so descending is ignored here.
            case MAIN_COIN: {
                filterMainCoin(result, mainCoinList);
                descending = false;
                break;
            }
            case NAME: {
                Collections.sort(result, nameCompare);
                break;
            }
            case NEW_COIN: {
                Collections.sort(result, newCoinCompare);
                break;
            }
            case VALUE_AMOUNT: {
                Collections.sort(result, cnyAmountCompare);
                break;
            }
            default:
        }
        if (descending)
            Collections.reverse(result);
        return result;
    }
}
