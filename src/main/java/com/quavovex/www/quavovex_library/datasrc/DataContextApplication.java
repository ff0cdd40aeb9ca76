package com.quavovex.www.quavovex_library.datasrc;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.db.RateBean;
import com.quavovex.www.quavovex_library.eventbus.BaseEventMsg;
import com.quavovex.www.quavovex_library.model.DepthModel;
import com.quavovex.www.quavovex_library.service.RateBeanService;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.utils.MapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide holder of in-memory market state: pending-order flags per pair for five trading
 * kinds, plus rate, ticker, event and depth maps. The getters hand out the live maps, so a
 * caller's writes change this shared state.
 */
public class DataContextApplication {
    private static final String TAG = "DataContextApplication";
    private Map<String, Boolean> dots = new HashMap<>();
    private Map<String, Boolean> c_dots = new HashMap<>();
    private Map<String, Boolean> coin_c_dots = new HashMap<>();
    private Map<String, Boolean> dotsMargin = new HashMap<>();
    private Map<String, Boolean> dotsMarginCross = new HashMap<>();
    private Map<String, String> roteMap = new HashMap<>();
    private Map<String, String> tickerMap = new HashMap<>();
    private Map<String, BaseEventMsg> enentTypeMap = new HashMap<>();
    private static DataContextApplication instance = null;
    private Map<String, DepthModel> depthDatas = new HashMap<>();

    /**
     * roteMap is filled from the database at construction, so rates are available before any call
     * to saveRoteMap.
     */
    private DataContextApplication() {
        loadRoteByDb();
    }

    public static DataContextApplication getInstance() {
        ReentrantLock reentrantLock = new ReentrantLock();
        reentrantLock.lock();
        if (instance == null)
            instance = new DataContextApplication();
        reentrantLock.unlock();
        return instance;
    }

    /**
     * Both put and lookup normalize the key with NumberFormatUtils.clearNumberZero, so lookups
     * must go through here to match stored keys. A null or empty pair gives false. The result is
     * true only when a flag is stored and it equals isBuy. isBuy must not be null, because
     * unboxing it throws.
     */
    private Boolean hasPend(Map<String, Boolean> dotsMap, String coinPair, Boolean isBuy) {
        if (TextUtils.isEmpty(coinPair))
            return false;
        coinPair = NumberFormatUtils.clearNumberZero(coinPair);
        Boolean mPendIsBuy = dotsMap.get(coinPair);
        return (mPendIsBuy != null) && mPendIsBuy == isBuy.booleanValue();
    }

    /**
     * A null or empty pair is ignored. Each normalized pair holds one flag, so a later put
     * overwrites the side recorded earlier.
     */
    private void putPend(Map<String, Boolean> dotsMap, String coinPair, Boolean isBuy) {
        if (TextUtils.isEmpty(coinPair)) {
            return;
        }
        coinPair = NumberFormatUtils.clearNumberZero(coinPair);
        dotsMap.put(coinPair, isBuy);
    }

    public void clearPendMapC() {
        c_dots.clear();
    }

    public void clearPendMapCCoin() {
        coin_c_dots.clear();
    }

    public void clearPendMapMargin() {
        dotsMargin.clear();
    }

    public void clearPendMapMarginCross() {
        dotsMarginCross.clear();
    }

    public void clearPendMapToken() {
        dots.clear();
    }

    public Map<String, Boolean> getCCoin_Dots() {
        return this.coin_c_dots;
    }

    public Map<String, Boolean> getC_Dots() {
        return this.c_dots;
    }

    public Map<String, DepthModel> getDepthData() {
        return depthDatas;
    }

    public Map<String, DepthModel> getDepthDatas() {
        return depthDatas;
    }

    public Map<String, Boolean> getDots() {
        return this.dots;
    }

    public Map<String, BaseEventMsg> getEnentTypeMap() {
        return this.enentTypeMap;
    }

    public Map<String, String> getRoteMap() {
        return this.roteMap;
    }

    public Map<String, String> getTickerMap() {
        return this.tickerMap;
    }

    public Boolean hasCCoinPend(String coinPair, Boolean isBuy) {
        return hasPend(coin_c_dots, coinPair, isBuy);
    }

    public Boolean hasCPend(String coinPair, Boolean isBuy) {
        return hasPend(c_dots, coinPair, isBuy);
    }

    public Boolean hasMarginCrossPend(String coinPair, Boolean isBuy) {
        return hasPend(dotsMarginCross, coinPair, isBuy);
    }

    public Boolean hasMarginPend(String coinPair, Boolean isBuy) {
        return hasPend(dotsMargin, coinPair, isBuy);
    }

    /**
     * True when a token pending flag exists for either the buy or the sell side.
     */
    public Boolean hasTokenPend(String coinPair) {
        return hasTokenPend(coinPair, true) || hasTokenPend(coinPair, false);
    }

    /**
     * Entries are added to the current roteMap without clearing it. Symbols absent from the
     * database keep their old price, and a later duplicate symbol in the list overwrites an
     * earlier one.
     */
    public void loadRoteByDb() {
        List<RateBean> rateBeans = RateBeanService.findAll();
        for (RateBean mRateBean : rateBeans) {
            String coinName = mRateBean.getSymbol();
            roteMap.put(coinName, mRateBean.getPrice());
        }
    }

    public void putCCoinPend(String coinPair, Boolean isBuy) {
        putPend(coin_c_dots, coinPair, isBuy);
    }

    public void putCPend(String coinPair, Boolean isBuy) {
        putPend(c_dots, coinPair, isBuy);
    }

    public void putMarginPend(String coinPair, Boolean isBuy) {
        putPend(dotsMargin, coinPair, isBuy);
    }

    public void putMarginPendCross(String coinPair, Boolean isBuy) {
        putPend(dotsMarginCross, coinPair, isBuy);
    }

    public void putTokenPend(String coinPair, Boolean isBuy) {
        putPend(dots, coinPair, isBuy);
    }

    /**
     * A null or empty map is never stored; the rates are reloaded from the database instead. A
     * non-empty map is kept by reference, so later changes to it show here.
     */
    public void saveRoteMap(Map<String, String> roteMap) {
        if (MapUtils.isEmpty(roteMap)) {
            loadRoteByDb();
            return;
        }
        this.roteMap = roteMap;
    }

    /**
     * This does the same as setDepthDatas; both replace the one depthDatas field.
     */
    public void setDepthData(Map<String, DepthModel> depthDatas) {
        this.depthDatas = depthDatas;
    }

    public void setDepthDatas(Map<String, DepthModel> depthDatas) {
        this.depthDatas = depthDatas;
    }

    /**
     * Only a ConcurrentMap is accepted, although the field is typed as a plain Map.
     */
    public void setEnentTypeMap(ConcurrentMap<String, BaseEventMsg> enentTypeMap) {
        this.enentTypeMap = enentTypeMap;
    }

    public Boolean hasTokenPend(String coinPair, Boolean isBuy) {
        return hasPend(dots, coinPair, isBuy);
    }
}
