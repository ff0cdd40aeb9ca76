package com.quavovex.privolix.manage.kline;

import com.quavovex.privolix.core.PrivoLixStatus;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.ipc.data.DataListWrapper;
import com.quavovex.privolix.ipc.data.MaintainKLineDataCoin;
import com.quavovex.privolix.ipc.data.MaintainKLineDataCoinList;
import com.quavovex.privolix.ipc.param.request.RequestKLineDataParam;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeKLineDataParam;
import com.quavovex.privolix.util.LruCache;
import com.quavovex.privolix.util.consumer.BiConsumer;
import com.quavovex.privolix.util.consumer.Consumer;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Keeps one CoinKLines per coin/currency pair in a size-bounded LRU cache; an evicted pair has its
 * maintenance stopped, and the cache's key set is mirrored to storage after presetting and on each
 * lookup.
 */
public final class CoinKLinesManager {

    private static final String TAG = "CoinKLinesManager";

    private final LruCache<MaintainKLineDataCoin,CoinKLines> mMaintainKLineDataCoinsMap;

    public CoinKLinesManager(int maintainKLineDataCoinsMapMaxSize, MaintainKLineDataCoinList defaultMaintainKLineDataCoinList) {

        mMaintainKLineDataCoinsMap = new LruCache<>(maintainKLineDataCoinsMapMaxSize);
        // Eviction must stop maintenance, otherwise a dropped CoinKLines would keep running with
        // no way to reach it again.
        mMaintainKLineDataCoinsMap.setOnRemovedEldestEntryListener(eldest -> onRemovedFromMaintainKLineDataCoinsMap(eldest.getValue()));

        // Stored pairs take priority over the defaults; the defaults are used only when nothing
        // was stored, and only then is the table rewritten at once.
        List<MaintainKLineDataCoin> maintainKLineDataCoinListFromDB = PrivoLixStatus.getMaintainKLineDataCoinList();
        if(!maintainKLineDataCoinListFromDB.isEmpty()){
            MyLog.d(TAG,"presetMaintainKLineDataCoinList", "size", maintainKLineDataCoinListFromDB.size(), maintainKLineDataCoinListFromDB);
            for(MaintainKLineDataCoin maintainKLineDataCoin : maintainKLineDataCoinListFromDB){
                putToMaintainKLineDataCoinsMap(maintainKLineDataCoin);
            }
        }else if(!defaultMaintainKLineDataCoinList.isEmpty()){
            MyLog.d(TAG,"presetMaintainKLineDataCoinList", "size", defaultMaintainKLineDataCoinList.size(), defaultMaintainKLineDataCoinList);
            for(MaintainKLineDataCoin maintainKLineDataCoin : defaultMaintainKLineDataCoinList.get()){
                putToMaintainKLineDataCoinsMap(maintainKLineDataCoin);
            }
            resetMaintainKLineDataCoinsDBTable();
        } else {
            MyLog.d(TAG,"presetMaintainKLineDataCoinList", "empty");
        }
    }

    /**
     * Lookup creates the entry on a miss and always rewrites the stored list, so a get that
     * reorders the LRU or inserts also persists the new key set; a miss at full size evicts the
     * eldest pair.
     */
    private CoinKLines getFromMaintainKLineDataCoinsMap(MaintainKLineDataCoin maintainKLineDataCoin) {
        CoinKLines coinKLines = mMaintainKLineDataCoinsMap.get(maintainKLineDataCoin);
        if (coinKLines == null) {
            coinKLines = putToMaintainKLineDataCoinsMap(maintainKLineDataCoin);
        }
        resetMaintainKLineDataCoinsDBTable();
        return coinKLines;
    }

    /**
     * Called by the cache for the evicted value only; the key is already gone by then.
     */
    private void onRemovedFromMaintainKLineDataCoinsMap(CoinKLines CoinKLines) {
        CoinKLines.stopMaintainKLineData();
    }

    /**
     * Always builds a fresh CoinKLines and overwrites any existing entry for the same key.
     */
    private CoinKLines putToMaintainKLineDataCoinsMap(MaintainKLineDataCoin maintainKLineDataCoin) {
        CoinKLines coinKLines = new CoinKLines(maintainKLineDataCoin.getCoin(), maintainKLineDataCoin.getCurrency());
        mMaintainKLineDataCoinsMap.put(maintainKLineDataCoin, coinKLines);
        return coinKLines;
    }

    private void resetMaintainKLineDataCoinsDBTable(){
        PrivoLixStatus.setMaintainKLineDataCoinList(mMaintainKLineDataCoinsMap.keySet());
    }

    public void cancelAllExternalRequestAndSubscribe() {
        for (Map.Entry<MaintainKLineDataCoin, CoinKLines> entry : mMaintainKLineDataCoinsMap.entrySet()) {
            entry.getValue().cancelAllExternalRequestAndSubscribeKLineData();
        }
    }

    /**
     * Cancelling searches without using get, so it neither creates an entry nor refreshes LRU
     * order nor rewrites storage; an unknown pair is a no-op.
     */
    public void cancelRequestKLineData(long requestId, RequestKLineDataParam requestKLineDataParam) {
        MaintainKLineDataCoin tempMaintainKLineDataCoin = new MaintainKLineDataCoin(requestKLineDataParam.getCoin(), requestKLineDataParam.getCurrency());
        for (Map.Entry<MaintainKLineDataCoin, CoinKLines> entry : mMaintainKLineDataCoinsMap.entrySet()) {
            if (entry.getKey().equals(tempMaintainKLineDataCoin)) {
                entry.getValue().cancelRequestKLineData(requestId, requestKLineDataParam.getPeriod());
                break;
            }
        }
    }

    /**
     * Maintenance starts only when the caller asks for it and this pair has not started yet, so
     * repeated requests never start it twice.
     */
    public void requestKLineData(long requestId, boolean startMaintainKLineDataNow, RequestKLineDataParam requestKLineDataParam, BiConsumer<DataListWrapper<KLineData>, Throwable> requestCallback, int duration) {

        // A non-null list is reported as success with a null error; otherwise the list is null and
        // the throwable is passed on.
        BiConsumer<ArrayList<KLineData>, Throwable> kLineDataListRequestCallback = (kLineDataList, throwable) -> {
            if (kLineDataList != null) {
                DataListWrapper<KLineData> DataListWrapper = new DataListWrapper<>(DataType.KLINE, requestKLineDataParam.getCoin(), requestKLineDataParam.getCurrency(), kLineDataList);
                requestCallback.accept(DataListWrapper, null);
            } else {
                requestCallback.accept(null, throwable);
            }
        };

        MaintainKLineDataCoin tempMaintainKLineDataCoin = new MaintainKLineDataCoin(requestKLineDataParam.getCoin(), requestKLineDataParam.getCurrency());
        CoinKLines coinKLines = getFromMaintainKLineDataCoinsMap(tempMaintainKLineDataCoin);
        coinKLines.requestKLineData(requestId, requestKLineDataParam.getPeriod(), requestKLineDataParam.getSize(), requestKLineDataParam.getBefore(), kLineDataListRequestCallback, duration);

        if (coinKLines.isDidNotStartMaintainKLineData() && startMaintainKLineDataNow) {
            coinKLines.startMaintainKLineData();
        }
    }

    /**
     * Walks from most to least recently used, so the pairs most likely to be needed start
     * maintaining first.
     */
    public void startMaintainKLineData() {
        ListIterator<Map.Entry<MaintainKLineDataCoin, CoinKLines>> mapReverseOrderIterator = mMaintainKLineDataCoinsMap.getReverseOrderIterator();
        while (mapReverseOrderIterator.hasPrevious()) {
            mapReverseOrderIterator.previous().getValue().startMaintainKLineData();
        }
    }

    public void stopMaintainKLineData() {
        for (Map.Entry<MaintainKLineDataCoin, CoinKLines> entry : mMaintainKLineDataCoinsMap.entrySet()) {
            entry.getValue().stopMaintainKLineData();
        }
    }

    public void subscribeKLineData(long subscribeId, boolean startMaintainKLineDataNow, SubscribeKLineDataParam subscribeKLineDataParam, Consumer<DataListWrapper<KLineData>> kLineDataCallback) {

        // Subscription pushes carry no error, so every list is wrapped and forwarded as is.
        Consumer<ArrayList<KLineData>> kLineDataListSubscribeCallback = kLineDataList -> {
            DataListWrapper<KLineData> DataListWrapper = new DataListWrapper<>(DataType.KLINE, subscribeKLineDataParam.getCoin(), subscribeKLineDataParam.getCurrency(), kLineDataList);
            kLineDataCallback.accept(DataListWrapper);
        };

        MaintainKLineDataCoin tempMaintainKLineDataCoin = new MaintainKLineDataCoin(subscribeKLineDataParam.getCoin(), subscribeKLineDataParam.getCurrency());
        CoinKLines coinKLines = getFromMaintainKLineDataCoinsMap(tempMaintainKLineDataCoin);
        coinKLines.subscribeKLineData(subscribeId, kLineDataListSubscribeCallback, subscribeKLineDataParam.getPeriod(), subscribeKLineDataParam.getMinInterval());

        if (coinKLines.isDidNotStartMaintainKLineData() && startMaintainKLineDataNow) {
            coinKLines.startMaintainKLineData();
        }
    }

    /**
     * Like cancelRequestKLineData, looks up without touching LRU order or storage.
     */
    public void unsubscribeKLineData(long unsubscribeId, SubscribeKLineDataParam subscribeKLineDataParam) {
        MaintainKLineDataCoin tempMaintainKLineDataCoin = new MaintainKLineDataCoin(subscribeKLineDataParam.getCoin(), subscribeKLineDataParam.getCurrency());
        for (Map.Entry<MaintainKLineDataCoin, CoinKLines> entry : mMaintainKLineDataCoinsMap.entrySet()) {
            if (entry.getKey().equals(tempMaintainKLineDataCoin)) {
                entry.getValue().unsubscribeKLineData(unsubscribeId, subscribeKLineDataParam.getPeriod());
                break;
            }
        }
    }
}
