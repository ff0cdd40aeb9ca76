package com.quavovex.privolix.manage.kline;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.http.RetryStrategy;
import com.quavovex.privolix.manage.Subscriber;
import com.quavovex.privolix.util.consumer.BiConsumer;
import com.quavovex.privolix.util.log.MyLog;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonArray;

import privolix.kline.db.KLineTableStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class PeriodKLines {
    public final String TAG = getClass().getSimpleName();

    public final String mCoin;
    public final String mCurrency;
    public final KLinePeriod mKLinePeriod;
    public final long mKLinePeriodDuration;
    private final int mMergeStep;

    public static final int REQUEST_KLINE_DATA_LIST_DEFAULT_SIZE = 200;
    public static final int REQUEST_KLINE_DATA_LIST_MAX_SIZE = 1000;
    private static final int REQUEST_LAST_TIME_KLINE_DATA_SIZE = 2;
    private static final int REQUEST_KLINE_DATA_TIMEOUT = 10 * 1000;

    private static final int HISTORICAL_KLINE_DATA_LIST_MAX_SIZE = 500;

    /**
     * Ordering and identity come only from KLineData.hashCode(): two entries with equal hash codes
     * count as one, so the later add is dropped. tailSet, first() and last() elsewhere in this
     * class rely on this order lining up with bar start time.
     */
    private final TreeSet<KLineData> mHistoricalKLineDataSet = new TreeSet<>(
            (klineData1, klineData2) -> klineData1.hashCode() - klineData2.hashCode());

    private KLineData mRealTimeKLineData = new KLineData();

    private final ArrayList<PeriodKLines> mMergeKLineDataObserverList = new ArrayList<>(1);

    private final String mDBTableName;
    private boolean mDBTableCreated;
    private long mLastUpdateTime;
    private boolean mIsInitializedHistoricalKLineData;

    private Disposable mInitialKLineDataHttpRequestDisposable;
    private Disposable mLastKLineDataHttpRequestDisposable;

    private static final int CHECK_INITIAL_KLINE_DATA_RECEIVED_INTERVAL = 6 * 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ArrayList<KLineData> mKLineDataListForMergeRealTimeKLineData = new ArrayList<>();

    private final LinkedHashMap<Long, Disposable> mExternalKLineDataRequesterMap = new LinkedHashMap<>();

    private final LinkedHashMap<Long, Subscriber<ArrayList<KLineData>>> mExternalKLineDataSubscriberMap = new LinkedHashMap<>();

    public PeriodKLines(String coin, String currency, KLinePeriod kLinePeriod, long kLinePeriodDuration,
                        int mergeStep) {
        mCoin = coin;
        mCurrency = currency;
        mKLinePeriod = kLinePeriod;
        mKLinePeriodDuration = kLinePeriodDuration;
        mMergeStep = mergeStep;

        StringBuilder dbTableNameBuilder = new StringBuilder();
        dbTableNameBuilder.append("kline_")
                .append(mCoin)
                .append("_")
                .append(mCurrency)
                .append(isTagPriceKLine() ? "2" : "")
                .append("_")
                .append(kLinePeriod);

        // The name is wrapped in single quotes so that symbols from the coin or currency can be
        // used in the SQL table identifier.
        mDBTableName = "'" + dbTableNameBuilder.toString().toLowerCase() + "'";
        KLineTableStore.createTable(mDBTableName, created -> mDBTableCreated = created);
    }

    private void addAllToHistoricalKLineDataSet(ArrayList<KLineData> kLineDataList) {
        if (kLineDataList.isEmpty()) {
            return;
        }

        mHistoricalKLineDataSet.addAll(kLineDataList);

        checkHistoricalKLineDataSetOverSize();
    }

    private void addToHistoricalKLineDataSet(KLineData kLineData) {
        mHistoricalKLineDataSet.add(kLineData);

        checkHistoricalKLineDataSetOverSize();
    }

    /**
     * History is capped at 500 bars. The surplus is dropped from the front, which holds the
     * lowest-ordered, oldest bars.
     */
    private void checkHistoricalKLineDataSetOverSize() {
        final int overSize = mHistoricalKLineDataSet.size() -
                HISTORICAL_KLINE_DATA_LIST_MAX_SIZE;
        if (overSize <= 0) {
            return;
        }

        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "checkHistoricalKLineDataSetOverSize",
                "overSize", overSize
        );
        for (int i = 0; i < overSize; i++) {
            mHistoricalKLineDataSet.pollFirst();
        }
    }

    private void disposeInitialKLineDataRequest() {
        if (isInitialKLineDataHttpRequesting()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "disposeInitialKLineDataRequest",
                    "Dispose a initial kline data list request."
            );
            mInitialKLineDataHttpRequestDisposable.dispose();
        }
    }

    private void disposeLastKLineDataRequest() {
        if (isLastKLineDataHttpRequesting()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "disposeMissingLastKLineDataRequest",
                    "Dispose a missing last kline data request."
            );
            mLastKLineDataHttpRequestDisposable.dispose();
        }
    }

    private boolean hasExternalSubscriber() {
        return !mExternalKLineDataSubscriberMap.isEmpty();
    }

    private void insertAllToDBTableImmediately(Collection<KLineData> kLineDataList) {
        if (mIsInitializedHistoricalKLineData) {
            // The live bar is cloned before it is marked, so the in-memory bar stays unmarked. It
            // is written only once history has been initialised, which keeps a blank default bar
            // out of the table.
            KLineData realTimeKLineData = mRealTimeKLineData.clone();
            realTimeKLineData.setIsRealTime(1);
            // The caller's collection gets the live bar appended, so callers must pass a
            // collection that can be changed and that they will not reuse.
            kLineDataList.add(realTimeKLineData);
        }

        if (kLineDataList.isEmpty()) {
            return;
        }

        KLineTableStore.insertAll(mDBTableName, kLineDataList, null);
    }

    private boolean isInitialKLineDataHttpRequesting() {
        return mInitialKLineDataHttpRequestDisposable != null &&
                !mInitialKLineDataHttpRequestDisposable.isDisposed();
    }

    private boolean isLastKLineDataHttpRequesting() {
        return mLastKLineDataHttpRequestDisposable != null &&
                !mLastKLineDataHttpRequestDisposable.isDisposed();
    }

    private void mergeKLineDataFromCollection(KLineData mergedKLineData,
                                              KLineData firstKLineData,
                                              KLineData lastKLineData,
                                              Collection<KLineData> klineDataCollection) {
        if (!isTagPriceKLine()) {
            mergedKLineData.setClose(lastKLineData.getClose());
            mergedKLineData.setVolume("0");
            for (KLineData klineData : klineDataCollection) {
                // Bars with zero volume are skipped for open, high and low, so an idle bar's flat
                // price does not widen the range. Close still comes from the last bar whatever its
                // volume.
                if (BigDecimal.ZERO.compareTo(new BigDecimal(klineData.getVolume())) == 0) {
                    continue;
                }

                // The merged bar is expected to arrive with a null open. The first bar with
                // non-zero volume then seeds open, low, high and volume, and later bars widen high
                // and low and add to volume.
                if (mergedKLineData.getOpen() == null) {
                    mergedKLineData.setOpen(klineData.getOpen());
                    mergedKLineData.setLow(klineData.getLow());
                    mergedKLineData.setHigh(klineData.getHigh());
                    mergedKLineData.setVolume(klineData.getVolume());
                    continue;
                }

                mergedKLineData.setHigh(new BigDecimal(mergedKLineData.getHigh())
                        .max(new BigDecimal(klineData.getHigh())).toString());
                mergedKLineData.setLow(new BigDecimal(mergedKLineData.getLow())
                        .min(new BigDecimal(klineData.getLow())).toString());

                mergedKLineData.setVolume(new BigDecimal(mergedKLineData.getVolume())
                        .add(new BigDecimal(klineData.getVolume())).toString());
            }
            // If every bar had zero volume, open, low and high fall back to the first bar, and
            // volume stays "0".
            if (mergedKLineData.getOpen() == null) {
                mergedKLineData.setOpen(firstKLineData.getOpen());
                mergedKLineData.setLow(firstKLineData.getLow());
                mergedKLineData.setHigh(firstKLineData.getHigh());
                MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                        "mergeKLineDataFromCollection",
                        "Not find non zero volume kline data, use first",
                        firstKLineData
                );
            }
        } else {
            mergedKLineData.setOpen(firstKLineData.getOpen());
            mergedKLineData.setLow(firstKLineData.getLow());
            mergedKLineData.setHigh(firstKLineData.getHigh());

            mergedKLineData.setClose(lastKLineData.getClose());
            mergedKLineData.setVolume("0");
            for (KLineData klineData : klineDataCollection) {
                mergedKLineData.setHigh(new BigDecimal(mergedKLineData.getHigh())
                        .max(new BigDecimal(klineData.getHigh())).toString());
                mergedKLineData.setLow(new BigDecimal(mergedKLineData.getLow())
                        .min(new BigDecimal(klineData.getLow())).toString());
            }
        }
    }

    private void onReceivedMergedKLineData(KLineData mergedKLineData, boolean requestedInitialKLineData) {
        final boolean historicalKlineDataInitialized = isInitializedHistoricalKlineData();
        final long realTimeKLineDataTime = getRealTimeKLineDataTime();
        final long mergedKLineDataTime = mergedKLineData.getTime();

        if (!historicalKlineDataInitialized) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "onReceivedMergedKLineData", mergedKLineData,
                    "Local historical line data list is not initialized"
            );
            requestInitialKLineData();
            if (requestedInitialKLineData) {
                requestDownstreamInitialKLineData(this, mergedKLineDataTime + mKLinePeriodDuration);
            } else {
                requestDownstreamLastKLineData(this, mergedKLineDataTime + mKLinePeriodDuration);
            }
        } else if (realTimeKLineDataTime == mergedKLineDataTime) {
            MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                    "onReceivedMergedKLineData", mergedKLineData
            );
            // The merged closed bar joins history before this period's live bar rolls to the next
            // period. Doing it in this order lets this period cascade its own merge to its
            // observers first.
            onReceivedLastHistoricalKLineData(mergedKLineData, requestedInitialKLineData);
            updateRealTimeKLineData(mergedKLineData, true);
            insertToDBTable(mergedKLineData);
        } else {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "onReceivedMergedKLineData", mergedKLineData,
                    "realTimeKLineDataTime != mergedKLineDataTime",
                    "realTimeKLineDataTime", realTimeKLineDataTime,
                    "mergedKLineDataTime", mergedKLineDataTime
            );
            requestInitialKLineData();
            if (requestedInitialKLineData) {
                // 请求下游的初始K线数据
                requestDownstreamInitialKLineData(this, mergedKLineDataTime + mKLinePeriodDuration);
            } else {
                // 请求下游的最后K线数据
                requestDownstreamLastKLineData(this, mergedKLineDataTime + mKLinePeriodDuration);
            }
        }
    }

    private void onReceivedNewestKLineData(ArrayList<KLineData> newestKLineDataList) {
        mLastUpdateTime = SystemClock.elapsedRealtime();

        // The newest element of a response is the still-open bar. It becomes the live bar and is
        // not stored in history. The list is assumed non-empty: an empty list throws here.
        KLineData lastKLineData = newestKLineDataList.remove(newestKLineDataList.size() - 1);

        addAllToHistoricalKLineDataSet(newestKLineDataList);
        updateRealTimeKLineData(lastKLineData, false);

        // By now the list holds only closed bars. The live bar is added with the real-time marker
        // when it is written to the database.
        insertAllToDBTable(newestKLineDataList);
    }

    private void onResponseInitialKLineData(ArrayList<KLineData> initialKLineDataList,
                                            Throwable throwable) {
        if (throwable != null) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "onResponseInitialKLineData",
                    "request failed",
                    "reason", throwable.getMessage()
            );
            return;
        }

        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "onResponseInitialKLineData", initialKLineDataList.size()
        );

        mIsInitializedHistoricalKLineData = true;

        setVolumeToZeroIfNeed(initialKLineDataList);
        onReceivedNewestKLineData(initialKLineDataList);
    }

    private void onResponseLastKLineData(ArrayList<KLineData> lastKLineDataList,
                                         Throwable throwable) {
        if (throwable != null) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "onResponseLastKLineData",
                    "request failed",
                    "reason", throwable.getMessage()
            );
            return;
        }

        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "onResponseLastKLineData", lastKLineDataList.size()
        );

        setVolumeToZeroIfNeed(lastKLineDataList);
        onReceivedNewestKLineData(lastKLineDataList);
    }

    private void requestDownstreamInitialKLineData(PeriodKLines currentPeriodKLine,
                                                   long mergedKLineDataTime) {
        for (PeriodKLines observer :
                currentPeriodKLine.getMergeKLineDataObserverList()) {
            if (observer.isMyKLineData(mergedKLineDataTime)) {
                observer.requestInitialKLineData();
                requestDownstreamInitialKLineData(observer, mergedKLineDataTime);
            }
        }
    }

    private void requestDownstreamLastKLineData(PeriodKLines currentPeriodKLine,
                                                long mergedKLineDataTime) {
        for (PeriodKLines observer :
                currentPeriodKLine.getMergeKLineDataObserverList()) {
            if (observer.isMyKLineData(mergedKLineDataTime)) {
                observer.requestLastKLineData();
                requestDownstreamLastKLineData(observer, mergedKLineDataTime);
            }
        }
    }

    private Disposable requestKLineData(int size,
                                        boolean isRetry,
                                        BiConsumer<ArrayList<KLineData>, Throwable> onResponse) {
        return requestKLineDataReal(size, 0L, onResponse,
                REQUEST_KLINE_DATA_TIMEOUT, false, isRetry);
    }

    /**
     * @param onResponse void accept(ArrayList<KLineData> kLineDataList, Throwable throwable)
     */
    private Disposable requestKLineDataReal(int size,
                                            long before,
                                            BiConsumer<ArrayList<KLineData>, Throwable> onResponse,
                                            int timeout,
                                            boolean isExternalRequest,
                                            boolean isRetry) {
        final String requestParams = "[coin: " + mCoin +
                ", currency: " + mCurrency +
                ", period: " + mKLinePeriod.getValue() +
                ", size: " + size +
                ", before: " + before +
                ", timeout: " + timeout +
                ", isExternal: " + isExternalRequest +
                ", isRetry: " + isRetry +
                "]";

        return APIHttpClient.getKLineData(
                mCoin, mCurrency, mKLinePeriod.getValue(), size, before,
                isExternalRequest
        ).subscribeOn(isExternalRequest ? ExecutorUtils.getExternalRequestScheduler() :
                ExecutorUtils.getMaintainKLineHttpRequestScheduler())
                .map(jsonObject -> {
                    final int state = jsonObject.get("state").getAsInt();
                    if (state != 0) {
                        MyLog.w(TAG,
                                "Request kline data returned illegal state", state,
                                "requestParams", requestParams,
                                "thread", Thread.currentThread().getName()
                        );
                        throw new IllegalStateException("Request kline data returned illegal state: " +
                                state + ", requestParams => " + requestParams);
                    }

                    final JsonArray resultJsonArray = (JsonArray) jsonObject.get("result");
                    // An empty result is accepted only for paged requests that use before. A
                    // request for the newest bars must return at least one bar, because the caller
                    // removes the last element.
                    if (resultJsonArray.isEmpty() && before <= 0L) {
                        MyLog.w(TAG,
                                "Request non before kline data returned empty list",
                                "requestParams", requestParams,
                                "thread", Thread.currentThread().getName());
                        throw new IllegalStateException("Request non before kline data returned empty list, " +
                                "requestParams => " + requestParams);
                    }

                    return KLineData.jsonArrayToList(resultJsonArray);
                })
                .retryWhen(isRetry ? RetryStrategy::twice : RetryStrategy::no)
                .timeout(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        kLineDataList -> {
                            onResponse.accept(kLineDataList, null);
                            MyLog.d(TAG,
                                    "Request kline data succeed",
                                    "kLineDataList.size", kLineDataList.size(),
                                    "requestParams", requestParams,
                                    "thread", Thread.currentThread().getName());
                        },
                        throwable -> {
                            onResponse.accept(null, throwable);
                            MyLog.w(TAG,
                                    "Request kline data failed",
                                    "reason", throwable.getMessage(),
                                    "requestParams", requestParams,
                                    "thread", Thread.currentThread().getName());
                            MyLog.printStackTrace(throwable);
                        });
    }

    private void requestLastKLineData() {
        // Without initialised history, a last-bars request cannot be merged, so a full initial
        // load is started instead.
        if (!isInitializedHistoricalKlineData()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "requestLastKLineData",
                    "A initial kline data list request is processing."
            );

            requestInitialKLineData(); // 请求初始K线数据
            return;
        }

        if (isInitialKLineDataHttpRequesting()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "requestLastKLineData",
                    "A initial kline data list request is processing."
            );
            return;
        }

        if (isLastKLineDataHttpRequesting()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "requestLastKLineData",
                    "A last kline data list request is processing."
            );
            return;
        }

        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "requestLastKLineData"
        );

        //noinspection Convert2Lambda
        mLastKLineDataHttpRequestDisposable = requestKLineData(
                REQUEST_LAST_TIME_KLINE_DATA_SIZE,
                true,
                new BiConsumer<ArrayList<KLineData>, Throwable>() {
                    @Override
                    public void accept(ArrayList<KLineData> lastKLineDataList,
                                       Throwable throwable) {
                        onResponseLastKLineData(lastKLineDataList, throwable);
                    }
                }
        );
    }

    private void updateRealTimeKLineData(KLineData newRealTimeKLineData,
                                         boolean newPeriodRealTimeKLineData) {
        if (!isMyKLineData(newRealTimeKLineData.getTime())) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "updateRealTimeKLineData",
                    "New real time kline data is not mine"
            );
            return;
        }

        if (newRealTimeKLineData.getTime() < mRealTimeKLineData.getTime()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "updateRealTimeKLineData",
                    "New real time kline data time is small than current real time kline data time"
            );
            return;
        }

        if (!isTagPriceKLine()) {
            // A same-time update whose volume is lower than the current one is treated as stale
            // and ignored, because volume within a bar only grows.
            if (newRealTimeKLineData.getTime() == getRealTimeKLineDataTime()
                    && (new BigDecimal(newRealTimeKLineData.getVolume()))
                    .compareTo(new BigDecimal(mRealTimeKLineData.getVolume())) < 0) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "updateRealTimeKLineData",
                        "New real time kline data time is equals current " +
                                "real time kline data time, but volume is smaller"
                );
                return;
            }
        }

        // A closed bar opens a new live bar one duration later. That live bar is flat at the
        // previous close with zero volume.
        if (newPeriodRealTimeKLineData) {
            // 创建新周期的实时K线数据
            mRealTimeKLineData.setTime(newRealTimeKLineData.getTime() + mKLinePeriodDuration);
            mRealTimeKLineData.setOpen(newRealTimeKLineData.getClose());
            mRealTimeKLineData.setLow(newRealTimeKLineData.getClose());
            mRealTimeKLineData.setHigh(newRealTimeKLineData.getClose());
            mRealTimeKLineData.setClose(newRealTimeKLineData.getClose());
            mRealTimeKLineData.setVolume("0");
        } else {
            mRealTimeKLineData = newRealTimeKLineData;
            if (isTagPriceKLine()) {
                // 标记价格K线数据，不使用交易量
                mRealTimeKLineData.setVolume("0");
            }
        }

        if (!hasExternalSubscriber()) {
            return;
        }

        // 通知所有外部的实时K线数据订阅者
        ArrayList<KLineData> realTimeKLineDataList = new ArrayList<>(2);
        // Subscribers always get two bars: the last closed bar, or the live bar twice when there
        // is no history, followed by the live bar.
        realTimeKLineDataList.add(mHistoricalKLineDataSet.isEmpty() ? mRealTimeKLineData :
                mHistoricalKLineDataSet.last());
        realTimeKLineDataList.add(mRealTimeKLineData);
        for (Subscriber<ArrayList<KLineData>> subscriber :
                mExternalKLineDataSubscriberMap.values()) {
            subscriber.onReceivedSubscribedData(realTimeKLineDataList);
        }
    }

    public final void cancelAllExternalRequestKLineData() {
        for (Disposable requester : mExternalKLineDataRequesterMap.values()) {
            if (!requester.isDisposed()) {
                requester.dispose();
            }
        }
        mExternalKLineDataRequesterMap.clear();
    }

    public final void cancelAllExternalSubscribeKLineData() {
        mExternalKLineDataSubscriberMap.clear();
    }

    public final void cancelExternalRequestKLineData(long requestId) {
        Disposable requester = mExternalKLineDataRequesterMap.remove(requestId);
        if (requester != null && !requester.isDisposed()) {
            requester.dispose();
        }
    }

    /**
     * @return 是否已经没有订阅了
     */
    public final boolean cancelExternalSubscribeKLineData(long subscribeId) {
        mExternalKLineDataSubscriberMap.remove(subscribeId);
        // Returns true when no external subscribers remain, so the caller can decide to stop
        // maintaining this period.
        return mExternalKLineDataSubscriberMap.isEmpty();
    }

    public final void cancelInternalHttpRequest() {
        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "cancelInternalHttpRequest"
        );

        disposeInitialKLineDataRequest();
        disposeLastKLineDataRequest();
    }

    public final String getDBTableName() {
        return mDBTableName;
    }

    public final TreeSet<KLineData> getHistoricalKLineDataSet() {
        return mHistoricalKLineDataSet;
    }

    public final KLinePeriod getKLinePeriod() {
        return mKLinePeriod;
    }

    public final long getKLinePeriodDuration() {
        return mKLinePeriodDuration;
    }

    public final ArrayList<PeriodKLines> getMergeKLineDataObserverList() {
        return mMergeKLineDataObserverList;
    }

    public final int getMergeStep() {
        return mMergeStep;
    }

    public final KLineData getRealTimeKLineData() {
        return mRealTimeKLineData;
    }

    public final long getRealTimeKLineDataTime() {
        return mRealTimeKLineData.getTime();
    }

    public final void insertAllToDBTable(Collection<KLineData> kLineDataList) {
        if (mDBTableCreated) {
            insertAllToDBTableImmediately(kLineDataList);
        } else {
            // If the table was not confirmed created, creation is retried and the rows are
            // inserted from the callback whatever the result.
            KLineTableStore.createTable(mDBTableName, created -> {
                mDBTableCreated = created;
                insertAllToDBTableImmediately(kLineDataList);
            });
        }
    }

    public final void insertToDBTable(KLineData kLineData) {
        ArrayList<KLineData> kLineDataList;
        // A null argument still writes the live bar, through insertAllToDBTableImmediately, once
        // history is initialised. This is how stopMaintainKLineData saves it.
        if (kLineData == null) {
            kLineDataList = new ArrayList<>(1);
        } else {
            kLineDataList = new ArrayList<>(2);
            kLineDataList.add(kLineData);
        }

        insertAllToDBTable(kLineDataList);
    }

    public final boolean isInitializedHistoricalKlineData() {
        return mIsInitializedHistoricalKLineData;
    }

    public final boolean isKLineDataCollectionContinuous(Collection<KLineData> klineDataCollection) {
        KLineData preKLineData = null;
        for (KLineData klineData : klineDataCollection) {
            if (preKLineData == null) {
                preKLineData = klineData;
                continue;
            }

            long preKLineStartTime = preKLineData.getTime();
            long currentKLineStartTime = klineData.getTime();
            if (preKLineStartTime + mKLinePeriodDuration != currentKLineStartTime) {
                return false;
            }

            preKLineData = klineData;
        }

        return true;
    }

    public boolean isMyKLineData(long timeMillis) {
        // A timestamp belongs to this period when it falls exactly on a period boundary, measured
        // from epoch 0.
        return timeMillis % mKLinePeriodDuration == 0L;
    }

    public final boolean isTagPriceKLine() {
        return mCurrency.endsWith("TAGPRICE");
    }

    public final boolean isTimeout() {
        // No update has arrived for at least one full period of elapsed real time since the last
        // response or closed bar.
        return SystemClock.elapsedRealtime() - mLastUpdateTime >= mKLinePeriodDuration;
    }

    /**
     * 监听自己的合并K线数据
     */
    public final void observeMyMergedKLineData(PeriodKLines mergeKLineDataObserver) {
        mMergeKLineDataObserverList.add(mergeKLineDataObserver);
    }

    public final void onReceivedLastHistoricalKLineData(KLineData lastHistoricalKLineData,
                                                        boolean requestedInitialKLineData) {
        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "onReceivedLastHistoricalKLineData", lastHistoricalKLineData
        );

        mLastUpdateTime = SystemClock.elapsedRealtime();

        addToHistoricalKLineDataSet(lastHistoricalKLineData);

        // 通知合并K线
        for (PeriodKLines mergeKLineDataObserver : mMergeKLineDataObserverList) {
            long lastHistoricalKLineDataStartTime = lastHistoricalKLineData.getTime();
            // Only an observer whose period boundary falls right after this bar has a bar that
            // closes now. For example, a 300000 ms observer fires only when lastTime + 60000 is a
            // multiple of 300000.
            if (!mergeKLineDataObserver.isMyKLineData(lastHistoricalKLineDataStartTime +
                    mKLinePeriodDuration)) {
                continue;
            }

            // 统计合并分区集合将要合并的K线数据周期的历史K线数据

            final int mergeStep = mergeKLineDataObserver.getMergeStep();
            // This is the start of the merged bar that the just-closed bar completes. For example,
            // with a 60000 ms duration, mergeStep 5 and a last bar at 240000: 240000 + 60000 -
            // 5*60000 = 0, so bars 0 to 240000 are merged into the bar at 0.
            final long mergedKLineDataStartTime = lastHistoricalKLineDataStartTime +
                    mKLinePeriodDuration -
                    mergeStep * mKLinePeriodDuration;

            KLineData mergedKLineDataTimeFromKLineData =
                    new KLineData(mergedKLineDataStartTime);
            // If no stored bar sorts at or after the probe, the tail set is empty and first()
            // throws NoSuchElementException. The same happens when the history set itself is
            // empty.
            SortedSet<KLineData> kLineDataSetForMerge =
                    mHistoricalKLineDataSet.tailSet(mergedKLineDataTimeFromKLineData);

            // The tail set must start exactly at the first bar of the merged period. The only
            // other accepted case is that it starts at the oldest stored bar. If it starts later
            // than both, the period is only partly stored, so a fresh initial list is requested
            // here and downstream periods are told to resync.
            if (mergedKLineDataTimeFromKLineData.getTime() !=
                    kLineDataSetForMerge.first().getTime() &&
                    !kLineDataSetForMerge.first().equals(mHistoricalKLineDataSet.first())) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedLastHistoricalKLineData",
                        "mergeKLineDataObserver", mergeKLineDataObserver.getKLinePeriod(),
                        "Set data size not enough to merge a kline data.",
                        "kLineDataSetForMerge", kLineDataSetForMerge,
                        "lastHistoricalKLineData", lastHistoricalKLineData,
                        "mergedKLineDataStartTime", mergedKLineDataStartTime
                );
                requestInitialKLineData();
                if (requestedInitialKLineData) {
                    // 请求下游的初始K线数据
                    requestDownstreamInitialKLineData(this,
                            lastHistoricalKLineDataStartTime + mKLinePeriodDuration);
                } else {
                    // 请求下游的最后K线数据
                    requestDownstreamLastKLineData(this,
                            lastHistoricalKLineDataStartTime + mKLinePeriodDuration);
                }
                // This returns instead of continuing, so the remaining observers in the list get
                // nothing for this bar. They are reached only through the downstream resync
                // requests.
                return;
            }

            if (!isKLineDataCollectionContinuous(kLineDataSetForMerge)) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedLastHistoricalKLineData",
                        "mergeKLineDataObserver", mergeKLineDataObserver.getKLinePeriod(),
                        "Set data not continuous to merge a kline data."
                );
                requestInitialKLineData();
                if (requestedInitialKLineData) {
                    // 请求下游的初始K线数据
                    requestDownstreamInitialKLineData(this,
                            lastHistoricalKLineDataStartTime + mKLinePeriodDuration);
                } else {
                    // 请求下游的最后K线数据
                    requestDownstreamLastKLineData(this,
                            lastHistoricalKLineDataStartTime + mKLinePeriodDuration);
                }
                return;
            }

            mergeKLineDataFromCollection(mergedKLineDataTimeFromKLineData, kLineDataSetForMerge.first(),
                    kLineDataSetForMerge.last(), kLineDataSetForMerge);

            mergeKLineDataObserver.onReceivedMergedKLineData(mergedKLineDataTimeFromKLineData,
                    requestedInitialKLineData);
        }
    }

    public final void onReceivedRealTimeKLineData(KLineData newRealTimeKLineData) {
        updateRealTimeKLineData(newRealTimeKLineData, false);

        long realTimeKLineDataTime = getRealTimeKLineDataTime();

        // 通知合并K线
        for (PeriodKLines mergeKLineDataObserver : mMergeKLineDataObserverList) {
            boolean historicalKlineDataInitialized =
                    mergeKLineDataObserver.isInitializedHistoricalKlineData();
            long kLinePeriodDuration = mergeKLineDataObserver.getKLinePeriodDuration();
            long mergedRealTimeKLineDataTime = mergeKLineDataObserver.getRealTimeKLineDataTime();

            // 历史数据未初始化，不能合并实时K线
            if (!historicalKlineDataInitialized) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedRealTimeKLineData",
                        "mergeKLineDataObserver", mergeKLineDataObserver.getKLinePeriod(),
                        "Observer Local historical kline data list is not initialized, " +
                                "can't to merge a real time kline data."
                );
                mergeKLineDataObserver.requestInitialKLineData();
                requestDownstreamRealTimeKLineData(mergeKLineDataObserver);
                continue;
            }

            // The observer's live bar lies a full observer period or more behind this bar, so it
            // missed at least one rollover. Its history must be reloaded before merging can
            // continue.
            if (mergedRealTimeKLineDataTime + kLinePeriodDuration <= realTimeKLineDataTime) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedRealTimeKLineData",
                        "observerRealTimeKLineDataTime + observerKLinePeriodDuration <= realTimeKLineDataTime",
                        "observerRealTimeKLineDataTime", mergedRealTimeKLineDataTime,
                        "realTimeKLineDataTime", realTimeKLineDataTime
                );
                mergeKLineDataObserver.requestInitialKLineData();
                requestDownstreamRealTimeKLineData(mergeKLineDataObserver);
                continue;
            }

            // The observer cannot be ahead of its source. If it is, its state is stale or
            // inconsistent and is reloaded.
            if (mergedRealTimeKLineDataTime > realTimeKLineDataTime) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedRealTimeKLineData",
                        "observerRealTimeKLineDataTime > realTimeKLineDataTime",
                        "observerRealTimeKLineDataTime", mergedRealTimeKLineDataTime,
                        "realTimeKLineDataTime", realTimeKLineDataTime
                );
                mergeKLineDataObserver.requestInitialKLineData();
                requestDownstreamRealTimeKLineData(mergeKLineDataObserver);
                continue;
            }

            KLineData mergedRealTimeKLineData = mergeKLineDataObserver.getRealTimeKLineData();

            mKLineDataListForMergeRealTimeKLineData.clear();
            // The observer's own real-time bar is used as the tailSet probe. Bars from its start
            // time onward are the parts of its period that have already closed, and this bar's
            // live bar is appended as the last element.
            mKLineDataListForMergeRealTimeKLineData.addAll(mHistoricalKLineDataSet.tailSet(mergedRealTimeKLineData));
            mKLineDataListForMergeRealTimeKLineData.add(mRealTimeKLineData);
            KLineData firstKLineDataForMergeRealTimeKLineData = mKLineDataListForMergeRealTimeKLineData.get(0);

            // The first element may be the real-time bar itself, when no history bar sorts at or
            // after the observer's bar. It may also be the oldest stored bar. Any other mismatch
            // means the observer's current period is only partly held here.
            if (mergedRealTimeKLineData.getTime() !=
                    firstKLineDataForMergeRealTimeKLineData.getTime() &&
                    !firstKLineDataForMergeRealTimeKLineData.equals(mRealTimeKLineData) &&
                    !firstKLineDataForMergeRealTimeKLineData.equals(
                            mHistoricalKLineDataSet.first())) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedRealTimeKLineData",
                        "mergeKLineDataObserver", mergeKLineDataObserver.getKLinePeriod(),
                        "Set data size not enough to merge a real time kline.",
                        "observerRealTimeKLineData", mergedRealTimeKLineData,
                        "mKLineDataListForMergeRealTimeKLineData", mKLineDataListForMergeRealTimeKLineData,
                        "firstKLineDataForMergeRealTimeKLineData", firstKLineDataForMergeRealTimeKLineData,
                        "mRealTimeKLineData", mRealTimeKLineData
                );
                requestInitialKLineData();
                requestDownstreamRealTimeKLineData(this);
                return;
            }

            if (!isKLineDataCollectionContinuous(mKLineDataListForMergeRealTimeKLineData)) {
                MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                        "onReceivedRealTimeKLineData",
                        "mergeKLineDataObserver", mergeKLineDataObserver.getKLinePeriod(),
                        "Set data not continuous to merge a real time kline data."
                );
                requestInitialKLineData();
                requestDownstreamRealTimeKLineData(this);
                return;
            }

            // The observer's live bar object is cleared in place and rebuilt from the parts. This
            // relies on reset() leaving the time intact, so the merged bar keeps its period start.
            mergedRealTimeKLineData.reset();

            mergeKLineDataFromCollection(mergedRealTimeKLineData,
                    firstKLineDataForMergeRealTimeKLineData,
                    mKLineDataListForMergeRealTimeKLineData.get(mKLineDataListForMergeRealTimeKLineData.size() - 1),
                    mKLineDataListForMergeRealTimeKLineData);

            mergeKLineDataObserver.onReceivedRealTimeKLineData(mergedRealTimeKLineData);
        }
    }

    public final void onResponseExternalKLineData(long requestId,
                                                  boolean beforeRequest,
                                                  ArrayList<KLineData> kLineDataList,
                                                  Throwable throwable) {
        mExternalKLineDataRequesterMap.remove(requestId);

        if (throwable != null) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "onResponseExternalKLineData",
                    "request failed",
                    "reason", throwable.getMessage()
            );
            return;
        }

        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "onReceivedExternalKLineData", "kLineDataList.size",
                kLineDataList.size(),
                "isBeforeRequest", beforeRequest
        );

        if (kLineDataList.isEmpty()) {
            return;
        }

        // Paged requests using before only fill the database. A newest-bars response updates
        // memory only once history exists. Otherwise only its last bar is marked with value 2
        // before it is stored.
        if (!beforeRequest) {
            if (mIsInitializedHistoricalKLineData) {
                onReceivedNewestKLineData(kLineDataList);
            } else {
                kLineDataList.get(kLineDataList.size() - 1)
                        .setIsRealTime(2);
            }
        }

        insertAllToDBTable(kLineDataList);
    }

    public final void requestDownstreamRealTimeKLineData(PeriodKLines currentPeriodKLine) {
        for (PeriodKLines observer :
                currentPeriodKLine.getMergeKLineDataObserverList()) {
            // Only observers that have external subscribers refetch their latest bars. The walk
            // still recurses through every observer.
            if (observer.hasExternalSubscriber()) {
                observer.requestLastKLineData();
            }
            observer.requestDownstreamRealTimeKLineData(observer);
        }
    }

    public final void requestInitialKLineData() {
        //noinspection Convert2Lambda
        requestInitialKLineData(new BiConsumer<ArrayList<KLineData>, Throwable>() {
            @Override
            public void accept(ArrayList<KLineData> initialKLineDataList,
                               Throwable throwable) {
                onResponseInitialKLineData(initialKLineDataList, throwable);
            }
        });
    }

    /**
     * @param onResponse void accept(ArrayList<KLineData> kLineDataList, Throwable throwable)
     */
    public final void requestKLineDataExternal(long requestId,
                                               int size,
                                               long before,
                                               BiConsumer<ArrayList<KLineData>, Throwable> onResponse,
                                               int timeout) {
        Disposable requestDisposable = requestKLineDataReal(size,
                before, onResponse, timeout, true, true);
        mExternalKLineDataRequesterMap.put(requestId, requestDisposable);
    }

    public final void setVolumeToZeroIfNeed(ArrayList<KLineData> initialKLineDataList) {
        if (!isTagPriceKLine() || initialKLineDataList == null || initialKLineDataList.isEmpty()) {
            return;
        }

        for (KLineData kLineData : initialKLineDataList) {
            kLineData.setVolume("0");
        }
    }

    public void startMaintainKLineData() {
        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "startMaintainKLineData"
        );

        if (mIsInitializedHistoricalKLineData) {
            return;
        }

        requestInitialKLineData();

        // 定时检查历史K线数据是否已初始化
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsInitializedHistoricalKLineData) {
                    return;
                }

                requestInitialKLineData();
                mHandler.postDelayed(this, CHECK_INITIAL_KLINE_DATA_RECEIVED_INTERVAL);
            }
        }, CHECK_INITIAL_KLINE_DATA_RECEIVED_INTERVAL);
    }

    public void stopMaintainKLineData() {
        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "stopMaintainKLineData"
        );

        // 存储数据库 mRealTimeKLineData
        insertToDBTable(null);

        cancelInternalHttpRequest();

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @param onResponse void accept(ArrayList<KLineData> kLineDataList, Throwable throwable)
     */
    public void requestInitialKLineData(BiConsumer<ArrayList<KLineData>, Throwable> onResponse) {
        // A pending last-bars request is dropped before an initial load starts, so its older
        // response cannot overwrite the new data. An initial load already in flight is left
        // running.
        disposeLastKLineDataRequest();

        if (isInitialKLineDataHttpRequesting()) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod,
                    "requestInitialKLineData",
                    "A initial kline data list request is processing."
            );
            return;
        }

        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod,
                "requestInitialKLineData"
        );

        mInitialKLineDataHttpRequestDisposable = requestKLineData(
                REQUEST_KLINE_DATA_LIST_DEFAULT_SIZE,
                mIsInitializedHistoricalKLineData, onResponse);
    }

    public final void subscribeKLineDataExternal(long subscriberId,
                                                 Subscriber<ArrayList<KLineData>> subscriber) {
        mExternalKLineDataSubscriberMap.put(subscriberId, subscriber);

        // New subscribers get an immediate snapshot only when the data is initialised and fresh.
        // Otherwise they wait for the next update.
        if (!mIsInitializedHistoricalKLineData || isTimeout()) {
            return;
        }

        ArrayList<KLineData> realTimeKLineDataList = new ArrayList<>(2);

        if (mHistoricalKLineDataSet.isEmpty()) {
            realTimeKLineDataList.add(mRealTimeKLineData);
        } else {
            realTimeKLineDataList.add(mHistoricalKLineDataSet.last());
        }

        realTimeKLineDataList.add(mRealTimeKLineData);
        subscriber.onReceivedSubscribedData(realTimeKLineDataList);
    }

    /**
     * 检查K线数据是否连续；实时K线数据只允许作为最后一个元素出现，且需 allowLastRealTime 为 true
     */
    public final boolean isKLineDataCollectionContinuous(ArrayList<KLineData> kLineDataList,
                                                         boolean allowLastRealTime) {
        // This assumes a non-empty list. A real-time bar is valid only as the very last element,
        // and it is compared by reference.
        KLineData lastKLineData = kLineDataList.get(kLineDataList.size() - 1);
        KLineData preKLineData = null;
        for (KLineData klineData : kLineDataList) {
            if (klineData.getIsRealTime()) {
                if (!allowLastRealTime) {
                    return false;
                }
                if (lastKLineData != klineData) {
                    return false;
                }
            }

            if (preKLineData == null || preKLineData.getTime() + mKLinePeriodDuration == klineData.getTime()) {
                preKLineData = klineData;
                continue;
            }

            return false;
        }

        return true;
    }
}
