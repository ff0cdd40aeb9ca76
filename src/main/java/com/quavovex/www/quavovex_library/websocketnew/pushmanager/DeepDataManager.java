package com.quavovex.www.quavovex_library.websocketnew.pushmanager;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication;
import com.quavovex.www.quavovex_library.model.DeepChartBean;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthDataBean;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.java8.Action;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.github.mikephil.charting.data.Entry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Keeps the latest order book per trading pair and derives display lists and depth-chart data from
 * it. Writes go through a single background executor. Reads from other threads are not
 * synchronized with those writes.
 */
public class DeepDataManager {
    // 保留50条档位
    private static final int COUNTS_DEPTH = 50;
    // 盘口数据池，使用TreeMap对数据进行排序
    // HashMap 中key 为交易对
    private final HashMap<String, HashMap<String,TreeMap<String,String>>> depthDataPool = new HashMap<>();

    private static DeepDataManager manager;

    /**
     * Prices are compared numerically, not as strings, so "10" sorts after "9". Equal strings
     * compare as 0. Two different strings with the same numeric value, such as "1.0" and "1",
     * compare as unequal and stay separate keys.
     */
    private final Comparator<String> comparatorUp;
    private final Comparator<String> comparatorDown;

    /**
     * comparatorUp orders ascending, giving the lowest ask first. comparatorDown orders
     * descending, giving the highest bid first. Each TreeMap's firstKey is therefore the best
     * price on its side.
     */
    private DeepDataManager() {
        comparatorUp = (o1, o2) -> {
            if (o1.equals(o2)) {
                return 0;
            }
            double v = Double.parseDouble(o1) - Double.parseDouble(o2);
            return (v > 0) ? 1 : -1;
        };

        comparatorDown = (o1, o2) -> {
            if (o1.equals(o2)) {
                return 0;
            }
            double v = Double.parseDouble(o1) - Double.parseDouble(o2);
            return (v > 0) ? -1 : 1;
        };
    }

    /**
     * Double-checked lazy init. The field is not volatile, so the pattern relies on the class lock
     * for the first creation only.
     */
    public static DeepDataManager getInstance() {
        if (manager == null) {
            synchronized (DeepDataManager.class) {
                if (manager == null) {
                    manager = new DeepDataManager();
                }
            }
        }
        return manager;
    }

    /**
     * Adds two volume strings and truncates to 12 decimals, with trailing zeros stripped. For
     * example, "0.10" plus "0.2" gives "0.3".
     */
    private String addVolume(String a, String b) {
        BigDecimalUtils instance = BigDecimalUtils.INSTANCE;
        return instance.getBigDecimalSafe(a).add(instance.getBigDecimalSafe(b))
                .setScale(12, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
    }

    public interface PendCheck {
        boolean isPendPrice(String price, Boolean ask);
    }

    /**
     *
     * @param databeans 全量数据
     * @param action asks最低价小于bids最高价时回调
     */
    private void putAllDeepData(String cryptoPairName,@NonNull DepthDataBean.DataBean databeans, Action action) {
        // A null pair or snapshot leaves the pool untouched and does not call action.
        if(cryptoPairName ==null || databeans ==null){
            return;
        }
        try {
            List<DepthBean> newAsks = new ArrayList<>(databeans.getAsks());
            List<DepthBean> newBids = new ArrayList<>(databeans.getBids());
            HashMap<String, TreeMap<String,String>> depthData = depthDataPool.get(cryptoPairName);
            // The first snapshot for a pair keeps only the first min(asks, bids) levels of each
            // side. With 20 asks and 5 bids, only 5 of each are stored. Later snapshots keep every
            // non-null level.
            int length = Math.min(newAsks.size(), newBids.size());
            if (depthData == null) {
                depthData = new HashMap<>();
                TreeMap<String, String> asks = new TreeMap<String, String>(comparatorUp);
                TreeMap<String, String> bids = new TreeMap<String, String>(comparatorDown);
                // Null entries are not skipped here. One would throw, the catch would swallow it,
                // and the pool would stay without this pair.
                for (int i = 0; i < length; i++) {
                    DepthBean ask = newAsks.get(i);
                    DepthBean bid = newBids.get(i);
                    asks.put(ask.getPrice(), ask.getVolume());
                    bids.put(bid.getPrice(), bid.getVolume());
                }
                depthData.put("asks",asks);
                depthData.put("bids",bids);
            } else {
                TreeMap<String, String> asks = depthData.get("asks");
                TreeMap<String, String> bids = depthData.get("bids");
                if(asks == null){
                    asks = new TreeMap<String, String>(comparatorUp);
                }else {
                    asks.clear();
                }
                if(bids == null){
                    bids = new TreeMap<String, String>(comparatorDown);
                }else {
                    bids.clear();
                }
                for (DepthBean ask :newAsks){
                    if(ask == null){
                        continue;
                    }
                    asks.put(ask.getPrice(), ask.getVolume());
                }
                for (DepthBean bid :newBids){
                    if(bid == null){
                        continue;
                    }
                    bids.put(bid.getPrice(), bid.getVolume());
                }
                // firstKey throws on an empty side. The catch then skips storing, and the previous
                // book for the pair is kept in cleared state, because the cleared maps are the
                // same objects held in the pool.
                String s = asks.firstKey();
                String s1 = bids.firstKey();

                // A lowest ask below the highest bid means a crossed book. action is called so the
                // caller can request fresh data. The snapshot is stored either way.
                if(Float.parseFloat(s)<Float.parseFloat(s1)){//如果asks的key 小于bids的key ，则主动更新一次
                    action.run();
                }

                depthData.put("asks",asks);
                depthData.put("bids",bids);
            }
            depthDataPool.put(cryptoPairName,depthData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds display rows for one side, merging levels that round to the same price at the given
     * precision. Note that isAsk=true reads the bids map and rounds down. The list always has
     * exactly counts entries, padded with null, unless fewer than zero are requested.
     */
    public List<DepthBean> getAskListNew(String cryptoPairName, int precision, int counts, boolean needReverse, boolean isAsk, PendCheck pendCheck) {
        List<DepthBean> list = new ArrayList<>();
        HashMap<String, TreeMap<String, String>> depthData = depthDataPool.get(cryptoPairName);
        if (depthData == null) {
            return list;
        }
        TreeMap<String, String> treeMap = depthData.get(isAsk?"bids":"asks");
        if(treeMap == null){
            return list;
        }
        TreeMap<String, DepthBean> p_back_map = new TreeMap<>(isAsk ? comparatorDown : comparatorUp);
        for (String key : treeMap.keySet()) {
            // Rounding is side-dependent, so merged rows never show a better price than the levels
            // in them. For example, bids 1.234 and 1.236 at precision 2 round down and merge into
            // 1.23.
            String newPrice = isAsk ? DataUtils.downDouble(key, precision) : DataUtils.upDouble(key, precision);
            String value = treeMap.get(key);
            DepthBean depthLocal = p_back_map.get(newPrice);
            if (depthLocal == null) {
                depthLocal = new DepthBean(newPrice, value,precision);
                p_back_map.put(newPrice, depthLocal);
            } else {
                depthLocal.setVolume(addVolume(depthLocal.getVolume(), value));
            }
            // pendCheck receives the unrounded price, so a merged row is flagged if any of its
            // levels has the user's own order.
            if(pendCheck != null&& pendCheck.isPendPrice(key, isAsk)){
                depthLocal.setHasPend(true);
            }
        }
        // 先填充真实数据，再补齐空白行
        double maxNum = 0;
        // Only the first counts rounded rows are kept, the best-priced ones in map order. maxNum
        // is taken from those rows only.
        for (String key : p_back_map.keySet()) {
            if (list.size() == counts) {
                break;
            }

            DepthBean depth = p_back_map.get(key);
            depth.setPrice(key+"");
            try {
                maxNum = Math.max(maxNum, Double.parseDouble(depth.getVolume()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            depth.setVolume(depth.getVolume());
            list.add(depth);
        }

        // 百分比设置
        for (DepthBean depth : list) {
            // Percent is each row's volume over the largest kept volume, for bar widths. For
            // example, volumes 2 and 8 give 0.25 and 1. If every volume is zero or unparsable,
            // percent is left unset.
            if (maxNum > 0) {
                try {
                    depth.setPercent((float) (Double.parseDouble(depth.getVolume()) / maxNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        int length = list.size();
        if (length < counts) {
            for (int index = 0; index < counts - length; index++) {
                list.add(null);
            }
        }

        // Reversal happens after null padding, so padding rows end up at the top of the list.
        if (needReverse) {
            Collections.reverse(list);
        }
        return list;
    }



    /**
     * Unlike getAskListNew, isAsk here picks the map by its own name. The flag is then inverted
     * for the transform's rounding and pending checks. A missing pair or side yields a list of
     * counts nulls.
     */
    public List<DepthBean> getBaseCoinList(String cryptoPairName, int precision, int unitPrecision,int counts, boolean reverse, boolean isAsk) {
        TreeMap<String, String> treeMap;
        if (depthDataPool.get(cryptoPairName) == null){
            treeMap = new TreeMap<>();
        }else {
            treeMap = depthDataPool.get(cryptoPairName).get(isAsk?"asks":"bids");
        }
        if (treeMap == null){
            treeMap = new TreeMap<>();
        }

        // An empty fallback TreeMap uses natural string order. That ordering does not matter
        // because no keys exist.
        return transToBaseCoinDepthBeans(precision,unitPrecision, counts, reverse,treeMap, !isAsk);
    }


    public List<DepthBean> getUCoinList(String cryptoPairName, int precision, int unitPrecision,int counts, boolean reverse, boolean isAsk) {
        TreeMap<String, String> treeMap;
        if(depthDataPool.get(cryptoPairName) == null){
            treeMap = new TreeMap<>();
        }else {
            treeMap = depthDataPool.get(cryptoPairName).get(isAsk?"asks":"bids");
        }
        if (treeMap == null){
            treeMap = new TreeMap<>();
        }

        return transToUCoinDepthBeans(precision,unitPrecision, counts, reverse,treeMap, !isAsk);
    }

    @NonNull
    private List<DepthBean> transToBaseCoinDepthBeans(int precision,int unitPrecision,int counts, boolean reverse, TreeMap<String, String> map,boolean isAsk) {
        TreeMap<String, DepthBean> p_back_map = new TreeMap<>(isAsk ? comparatorDown : comparatorUp);
        for (String key : map.keySet()) {
            String newPrice = isAsk ? DataUtils.downDouble(key, precision) : DataUtils.upDouble(key, precision);
            String value = map.get(key);
            DepthBean depthLocal = p_back_map.get(newPrice);
            if (depthLocal == null) {
                depthLocal = new DepthBean(newPrice, value);
                p_back_map.put(newPrice, depthLocal);
            } else {
                depthLocal.setVolume(addVolume(depthLocal.getVolume(), value));
            }
            if (DataContextApplication.getInstance().hasCCoinPend(key + "", isAsk)) {
                depthLocal.setHasPend(true);
            }
        }

        // 先填充真实数据，再补齐空白行
        List<DepthBean> list = new ArrayList<>();
        float maxNum = 0;
        for (String key : p_back_map.keySet()) {
            if (list.size() == counts) {
                break;
            }

            DepthBean depth = p_back_map.get(key);
            depth.setPrice(key);
            // Volumes that are not numbers keep num at its default and do not affect maxNum.
            if (NumberUtils.isNumber(depth.getVolume())) {
                depth.setNum(Float.parseFloat(depth.getVolume()));
                maxNum = Math.max(maxNum, depth.getNum());
            }
            depth.setVolume(depth.getVolume());
            list.add(depth);
        }




        // 百分比设置
        for (DepthBean depth : list) {
            if (maxNum > 0) {
                depth.setPercent(depth.getNum() / maxNum);
            }
        }

        int length = list.size();
        if (length < counts) {
            for (int index = 0; index < counts - length; index++) {
                list.add(null);
            }
        }

        if (reverse) {
            Collections.reverse(list);
        }
        return list;
    }


    @NonNull
    private List<DepthBean> transToUCoinDepthBeans(int precision,int unitPrecision,int counts, boolean reverse, TreeMap<String, String> map,boolean isAsk) {
        TreeMap<String, DepthBean> p_back_map = new TreeMap<>(isAsk ? comparatorDown : comparatorUp);
        for (String key : map.keySet()) {
            String newPrice = isAsk ? DataUtils.downDouble(key, precision) : DataUtils.upDouble(key, precision);
            String value = map.get(key);
            DepthBean depthLocal = p_back_map.get(newPrice);
            if (depthLocal == null) {
                depthLocal = new DepthBean(newPrice, value);
                p_back_map.put(newPrice, depthLocal);
            } else {
                depthLocal.setVolume(addVolume(depthLocal.getVolume(), value));
            }
            if (DataContextApplication.getInstance().hasCPend(key + "", isAsk)) {
                depthLocal.setHasPend(true);
            }
        }

        // 先填充真实数据，再补齐空白行
        List<DepthBean> list = new ArrayList<>();
        float maxNum = 0;
        for (String key : p_back_map.keySet()) {
            if (list.size() == counts) {
                break;
            }

            DepthBean depth = p_back_map.get(key);
            depth.setPrice(key+"");
            if (NumberUtils.isNumber(depth.getVolume())) {
                depth.setNum(Float.parseFloat(depth.getVolume()));
                maxNum = Math.max(maxNum, depth.getNum());
            }
            depth.setVolume(depth.getVolume());
            list.add(depth);
        }




        // 百分比设置
        for (DepthBean depth : list) {
            if (maxNum > 0) {
                depth.setPercent(depth.getNum() / maxNum);
            }
        }

        int length = list.size();
        if (length < counts) {
            for (int index = 0; index < counts - length; index++) {
                list.add(null);
            }
        }

        if (reverse) {
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * Uses the same single executor as writes, so the chart reads a book that is not being
     * replaced at that moment. The result is delivered on the main thread, and the consumer gets
     * nothing if it is null.
     */
    public void getDeepChartDataInBackground(String cryptoPairName, Consumer<DeepChartBean> consumer) {
        ExecutorUtils.getProcessDeepDataSingleExecutor().execute(() -> {
            DeepChartBean data = getDeepChartData(cryptoPairName);
            if (consumer != null) {
                HandlerManager.getMainHandler().post(() -> consumer.accept(data));
            }

        });
    }

    /**
     * A missing pair or side gives a bean with all-null lists, which callers must handle.
     */
    private DeepChartBean getDeepChartData(String cryptoPairName) {
        HashMap<String, TreeMap<String, String>> deepDatum = depthDataPool.get(cryptoPairName);
        if (deepDatum == null) {
            return new DeepChartBean(null, null, null);
        }
        TreeMap<String, String> asks = deepDatum.get("asks");
        TreeMap<String, String> bids = deepDatum.get("bids");
        if (asks == null || bids == null) {
            return new DeepChartBean(null, null, null);
        }

        // 创建新的空集合
        ArrayList<String> xList = new ArrayList<>();
        ArrayList<Entry> yBuy = new ArrayList<>();
        ArrayList<Entry> ySell = new ArrayList<>();

        float buyPosition = 0f;
        float sellPositon = 0f;
        // At most 50 levels per side. The x axis holds bid prices from worst to best, followed by
        // ask prices from best to worst.
        int bidCounts = Math.min(bids.size(), COUNTS_DEPTH);
        // 生成买单深度
        int i =0;
        for (String key : bids.keySet()) {
            if(i>=bidCounts){
                break;
            }
                // Each entry's x is the cumulative volume before this level, and y is the level's
                // axis slot. With 3 bids, the best bid gets slot 2 and the worst gets slot 0,
                // matching the reversed xList.
                yBuy.add(new Entry(buyPosition, bidCounts - 1 - i,0));
                buyPosition = (float) (buyPosition + Double.parseDouble(bids.get(key)));
                xList.add(NumberFormatUtils.clearZero(key));
            i++;

        }

        // Bids are read best-first, so reversing their labels puts the lowest bid at the left edge
        // before the asks are appended.
        Collections.reverse(xList);
        int askCounts =  Math.min(asks.size(), COUNTS_DEPTH);

        // 生成卖单深度
        int j=0;
        for (String key : asks.keySet()) {
            if(j>=askCounts){
                break;
            }
            // Ask slots continue after the bid slots. With 3 bids, the first ask sits at slot 3,
            // right next to the best bid.
            ySell.add(new Entry(sellPositon, bidCounts + j,1));
            sellPositon = (float) (sellPositon + Double.parseDouble(asks.get(key)));
            xList.add(NumberFormatUtils.clearZero(key+""));
            j++;

        }
        return new DeepChartBean(xList,ySell,yBuy);
    }

    /**
     * Replaces the book on the single processing executor. action, if called, runs on that thread,
     * not on the main thread.
     */
    public void putAllDeepDataInBackground(String cryptoPairName,@NonNull DepthDataBean.DataBean databeans, Action action) {
        ExecutorUtils.getProcessDeepDataSingleExecutor().execute(()-> putAllDeepData(cryptoPairName, databeans,action));
    }

}
