package com.quavovex.privolix.manage.kline;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.data.remote.socket.channel.KLineChannel;
import com.quavovex.privolix.data.remote.socket.provider.KLineProvider;
import com.quavovex.privolix.manage.Subscriber;
import com.quavovex.privolix.util.consumer.BiConsumer;
import com.quavovex.privolix.util.consumer.Consumer;
import com.quavovex.privolix.util.log.MyLog;

import privolix.kline.db.KLineTableStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.NavigableSet;
import java.util.Objects;

/**
 * 一个CoinKLines对象 对应一个合约(coin/currency)的所有K线数据源（各种周期，从1min到1week）
 * --------------------------------------------------------------------------------------------------
 * CoinKLines 这个类主要是完成如下功能：
 * ①独立维护着各种周期的K线内存列表 {@link #mPeriodKLinesMap}
 * ②按请求从内存/数据库/远程获取K线数据
 * <p>
 * 1min周期的K线数据 逐级合并生成其他周期（5min、1hour 等）的K线数据
 * 支持外部订阅，完成数据的实时回调
 */
public final class CoinKLines {
    /**
     * CoinKLines is not synchronized; the flags below assume callers serialize calls.
     */
    private static final String TAG = "CoinKLines";
    private final String mCoin, mCurrency;
    //用于防止重复增加 或 移除 低频/高频 订阅 + 标记是否增加的过外部订阅
    private boolean mIsHasExternalSubscriber, mIsStartedMaintainKLineData;
    //Period1MinKLines 指的是 周期是 1min 的K线数据列表，其他周期的K线数据 都是由它逐级合并而来的
    private Period1MinKLines mPeriod1MinKLines;
    private final LinkedHashMap<KLinePeriod, PeriodKLines> mPeriodKLinesMap;
    private final Subscriber<ArrayList<KLineData>>
            mReceivedSubscribed1MinKLineDataLowFrequencySubscriber,//用于获取 低频的1min K线数据 的订阅实例
            mReceivedSubscribed1MinKLineDataHighFrequencySubscriber;//用于获取 高频的1min K线数据 的订阅实例

    public CoinKLines(String coin, String currency) {
        this.mPeriodKLinesMap = new LinkedHashMap<>(KLinePeriod.COUNT);
        this.mCoin = coin;
        this.mCurrency = currency;
        this.initAllPeriodKLines();
        // The lambdas read mPeriod1MinKLines when data arrives, so initAllPeriodKLines must run
        // before either subscriber is created or subscribed.
        this.mReceivedSubscribed1MinKLineDataLowFrequencySubscriber = new Subscriber<>(new KLineChannel(coin, currency, KLinePeriod.PERIOD_1MIN.getValue(), false), kLineDataList -> mPeriod1MinKLines.onReceived1MinSubscribedKLineData(kLineDataList));
        this.mReceivedSubscribed1MinKLineDataHighFrequencySubscriber = new Subscriber<>(new KLineChannel(coin, currency, KLinePeriod.PERIOD_1MIN.getValue(), true), kLineDataList -> mPeriod1MinKLines.onReceived1MinSubscribedKLineData(kLineDataList));
    }

    /**
     * 不同周期的K线 之间的联系：
     * mPeriod1MinKLines 这里面存储的是 1min 的数据，1min是最小的周期
     * 除了1min 的其他周期，都是由 稍低一级的周期的数据 合并而来的（通过 observeMyMergedKLineData 建立观察关系）
     */
    private void initAllPeriodKLines() {
        this.mPeriod1MinKLines = new Period1MinKLines(mCoin, mCurrency);
        // The last argument is how many lower-level bars make one bar: 5 x 1min = 5min, 3 x 5min =
        // 15min, 2 x 30min = 1hour, 3 x 2hour = 6hour; the long is the period length in ms, e.g.
        // 300000 = 5 x 60000.
        final PeriodKLines
                kLines5Min = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_5MIN, 300000L, 5),
                kLines15Min = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_15MIN, 900000L, 3),
                kLines30Min = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_30MIN, 1800000L, 2),
                kLines1Hour = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_1HOUR, 3600000L, 2),
                kLines2Hour = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_2HOUR, 7200000L, 2),
                kLines4Hour = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_4HOUR, 14400000L, 2),
                kLines6Hour = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_6HOUR, 21600000L, 3),
                kLines12Hour = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_12HOUR, 43200000L, 2),
                kLines1Day = new PeriodKLines(mCoin, mCurrency, KLinePeriod.PERIOD_1DAY, 86400000L, 2),
                kLines1Week = new Period1WeekKLines(mCoin, mCurrency);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_1MIN, mPeriod1MinKLines);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_5MIN, kLines5Min);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_15MIN, kLines15Min);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_30MIN, kLines30Min);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_1HOUR, kLines1Hour);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_2HOUR, kLines2Hour);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_4HOUR, kLines4Hour);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_6HOUR, kLines6Hour);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_12HOUR, kLines12Hour);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_1DAY, kLines1Day);
        mPeriodKLinesMap.put(KLinePeriod.PERIOD_1WEEK, kLines1Week);
        //设置 PeriodKLines 的 相互依赖的 合并观察者，通过 1Min 合并出 5Min，5Min 合并出 15min，15min 合并出 30min 等等
        mPeriod1MinKLines.observeMyMergedKLineData(kLines5Min);
        kLines5Min.observeMyMergedKLineData(kLines15Min);
        kLines15Min.observeMyMergedKLineData(kLines30Min);
        kLines30Min.observeMyMergedKLineData(kLines1Hour);
        kLines1Hour.observeMyMergedKLineData(kLines2Hour);
        kLines2Hour.observeMyMergedKLineData(kLines4Hour);
        // 6Hour merges from 2Hour, not from 4Hour, because 6 is not a multiple of 4; both 4Hour
        // and 6Hour observe 2Hour (2h x 3 = 6h).
        kLines2Hour.observeMyMergedKLineData(kLines6Hour);
        kLines6Hour.observeMyMergedKLineData(kLines12Hour);
        kLines12Hour.observeMyMergedKLineData(kLines1Day);
        kLines1Day.observeMyMergedKLineData(kLines1Week);
        //设置 1Min 对其他所有周期的 缺失数据观察者
        mPeriod1MinKLines.observeMyMissingLineData(kLines5Min);
        mPeriod1MinKLines.observeMyMissingLineData(kLines15Min);
        mPeriod1MinKLines.observeMyMissingLineData(kLines30Min);
        mPeriod1MinKLines.observeMyMissingLineData(kLines1Hour);
        mPeriod1MinKLines.observeMyMissingLineData(kLines2Hour);
        mPeriod1MinKLines.observeMyMissingLineData(kLines4Hour);
        mPeriod1MinKLines.observeMyMissingLineData(kLines6Hour);
        mPeriod1MinKLines.observeMyMissingLineData(kLines12Hour);
        mPeriod1MinKLines.observeMyMissingLineData(kLines1Day);
        mPeriod1MinKLines.observeMyMissingLineData(kLines1Week);
    }

    /**
     * 1、如果数据库中没有数据，则直接去远程请求
     * 2、如果数据库中请求的“最后一条数据”的时间戳 + period < before： 说明没有query到数据库的before的那条数据，去远程获取
     * 3、如果数据库中返回的数据不连续，去远程获取
     */
    private void requestKLineDataFromDatabase(long messageKey, PeriodKLines period, int size, long before, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, int timeout) {
        MyLog.d(TAG, "requestKLineDataFromDatabase", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period.getKLinePeriod(), "size", size, "before", before, "timeout", timeout);
        final Consumer<ArrayList<KLineData>> kLineDataQueryConsumer = kLineDataListFromDB -> {
            //如果数据库中没有数据，则直接去远程请求
            if (kLineDataListFromDB.isEmpty()) {
                requestKLineDataFromRemote(messageKey, period, size, before, consumer, timeout);
                return;
            }
            //数量不足，且 有before、size 超过 200 或 最后一条是外部请求的实时数据 时，去远程获取
            if (size != kLineDataListFromDB.size() && (before > 0 || size > 200 || kLineDataListFromDB.get(kLineDataListFromDB.size() - 1).getIsExternalRequestedRealTimeData())) {
                requestKLineDataFromRemote(messageKey, period, size, before, consumer, timeout);
                return;
            }
            long periodMills = period.getKLinePeriodDuration(),
                    //query结果中最后一条 的 时间戳
                    lastTimestampFromDB = kLineDataListFromDB.get(kLineDataListFromDB.size() - 1).getTime();
            //如果数据库中请求的“最后一条数据”的时间戳 + period < before： 说明没有query到数据库的before的那条数据
            boolean isOutOfDate = (lastTimestampFromDB + periodMills) < ((before > 0 ? before : System.currentTimeMillis()));
            if (isOutOfDate || !period.isKLineDataCollectionContinuous(kLineDataListFromDB, before <= 0)) {
                requestKLineDataFromRemote(messageKey, period, size, before, consumer, timeout);
                return;
            }
            consumer.accept(kLineDataListFromDB, null);
        };
        KLineTableStore.queryKLines(period.getDBTableName(), size, before, kLineDataQueryConsumer);
    }

    private void requestKLineDataFromMemoryWithBefore(long messageKey, PeriodKLines period, int size, long before, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, int timeout) {
        MyLog.d(TAG, "requestKLineDataFromMemoryWithBefore", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period.getKLinePeriod(), "size", size, "before", before, "timeout", timeout);
        final long period_milliseconds = period.getKLinePeriodDuration();
        // The range [before - size * period, before] holds at most size + 1 bars; the extra bar
        // sits on before itself and is dropped below, since only bars strictly earlier than before
        // are returned.
        final NavigableSet<KLineData> kLineDataListFromMemory = period.getHistoricalKLineDataSet().subSet(new KLineData(before - size * period_milliseconds), true, new KLineData(before), true);
        final ArrayList<KLineData> result = new ArrayList<>(kLineDataListFromMemory);
        //如果内存中没有这段时间的数据，从db中获取
        if (result.isEmpty()) {
            requestKLineDataFromDatabase(messageKey, period, size, before, consumer, timeout);
            return;
        }
        KLineData lastKLineData = result.get(result.size() - 1); //如果内存中刚好有等于before的元素，则移除掉它
        if (lastKLineData.getTime() == before) {
            result.remove(lastKLineData);
            if (result.isEmpty()) {
                requestKLineDataFromDatabase(messageKey, period, size, before, consumer, timeout);
                return;
            }
            lastKLineData = result.get(result.size() - 1);
        }
        //如果最后一条数据 + 一个周期 还不到 before，说明 before 之前最近的数据不在内存中，去服务器获取
        if (!(lastKLineData.getTime() + period_milliseconds >= before)) {
            requestKLineDataFromRemote(messageKey, period, size, before, consumer, timeout);
            return;
        }
        final boolean isCollectionContinuous = period.isKLineDataCollectionContinuous(result);
        if (isCollectionContinuous && size == result.size()) {
            consumer.accept(result, null);
            return;
        }
        // A gap in memory means the local data cannot be trusted, so go to the server; a
        // continuous but short result may be completed from the DB.
        if (!isCollectionContinuous) {
            requestKLineDataFromRemote(messageKey, period, size, before, consumer, timeout);
        } else {
            requestKLineDataFromDatabase(messageKey, period, size, before, consumer, timeout);
        }
    }

    /**
     * 从remote 获取历史数据
     */
    private void requestKLineDataFromRemote(final long messageKey, final PeriodKLines period, final int size, final long before, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, int timeout) {
        MyLog.d(TAG, "requestKLineDataFromRemote", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period.getKLinePeriod(), "size", size, "before", before, "timeout", timeout);
        period.requestKLineDataExternal(messageKey, size, before, (kLineDataList, throwable) -> {
            if (throwable != null) {
                consumer.accept(null, throwable);
                // The period is told of both the error and the success result, so it can handle
                // the pending request for messageKey. The success list is passed as a copy, apart
                // from the list handed to the consumer.
                period.onResponseExternalKLineData(messageKey, before > 0, null, throwable);
                return;
            }
            period.setVolumeToZeroIfNeed(kLineDataList);
            consumer.accept(kLineDataList, null);
            period.onResponseExternalKLineData(messageKey, before > 0, new ArrayList<>(kLineDataList), null);
        }, timeout);
    }

    //before >0
    private void requestWithBefore(long messageKey, PeriodKLines period, final int size, final long before, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, final int timeout) {
        MyLog.d(TAG, "requestWithBefore", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period.getKLinePeriod(), "size", size, "before", before, "timeout", timeout);
        //本地还没数据，从数据库查询
        if (!period.isInitializedHistoricalKlineData()) {
            requestKLineDataFromDatabase(messageKey, period, size, before, consumer, timeout);
            return;
        }
        //数据已超时：before 晚于实时数据时从server获取，否则从内存获取
        if (period.isTimeout()) {
            // When the data has timed out and before is later than the last real-time bar, memory
            // cannot cover the range and the server is asked. Otherwise the older range can still
            // come from memory.
            if (before > period.getRealTimeKLineDataTime()) {
                requestKLineDataFromRemote(messageKey, period, size, before, consumer, timeout);
            } else {
                requestKLineDataFromMemoryWithBefore(messageKey, period, size, before, consumer, timeout);
            }
            return;
        }
        // When before is later than the newest real-time bar, the request equals a latest-data
        // request, so before is dropped.
        if (before > period.getRealTimeKLineDataTime()) {
            requestKLineDataFromMemoryWithoutBefore(messageKey, period, size, consumer, timeout);
        } else {
            requestKLineDataFromMemoryWithBefore(messageKey, period, size, before, consumer, timeout);
        }
    }

    //before <= 0
    private void requestWithoutBefore(long messageKey, PeriodKLines period, int size, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, final int timeout) {
        MyLog.d(TAG, "requestWithoutBefore", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period.getKLinePeriod(), "size", size, "timeout", timeout);
        //本地还没数据，从数据库查询
        if (!period.isInitializedHistoricalKlineData()) {
            requestKLineDataFromDatabase(messageKey, period, size, 0, consumer, timeout);
        } else if (period.isTimeout()) {
            requestKLineDataFromRemote(messageKey, period, size, 0, consumer, timeout);
        } else {
            requestKLineDataFromMemoryWithoutBefore(messageKey, period, size, consumer, timeout);
        }
    }

    private void requestKLineDataFromMemoryWithoutBefore(long messageKey, PeriodKLines period, int size, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, int timeout) {
        MyLog.d(TAG, "requestKLineDataFromMemoryWithoutBefore", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period.getKLinePeriod(), "size", size, "timeout", timeout);
        ArrayList<KLineData> history = new ArrayList<>();
        KLineData realTimeKLineData = period.getRealTimeKLineData();
        //size 不为 1 时才需要加上 HistoricalKLineData 中的数据，否则只返回最新的一条 RealTimeKLineData
        if (size != 1) {
            final NavigableSet<KLineData> historicalKLineSet = period.getHistoricalKLineDataSet();
            // The start is size - 1 periods back from the real-time bar, so the history plus the
            // real-time bar add up to size. Example: size 3, 1min, real-time 10:00 gives a start
            // of 09:58.
            KLineData fromKLineData = new KLineData(period.getRealTimeKLineDataTime() - (size - 1) * period.getKLinePeriodDuration());
            history.addAll(historicalKLineSet.tailSet(fromKLineData, true));
        }
        history.add(realTimeKLineData);
        // Memory holds up to 200 bars here, so a short result for a larger size goes to the DB and
        // not to the server.
        if (size != history.size() && size > 200) {
            requestKLineDataFromDatabase(messageKey, period, size, 0, consumer, timeout);
        } else if (!period.isKLineDataCollectionContinuous(history)) {
            requestKLineDataFromRemote(messageKey, period, size, 0, consumer, timeout);
        } else {
            consumer.accept(history, null);
        }
    }

    public void cancelAllExternalRequestAndSubscribeKLineData() {
        for (PeriodKLines kLine : mPeriodKLinesMap.values()) {
            kLine.cancelAllExternalRequestKLineData();
            kLine.cancelAllExternalSubscribeKLineData();
        }
        //切换到普通的1M订阅
        if (mIsStartedMaintainKLineData && mIsHasExternalSubscriber) { //如果没有startMaintainKLine 时，不需要切换订阅 1min 的数据源
            KLineProvider.getInstance().unsubscribe(mReceivedSubscribed1MinKLineDataHighFrequencySubscriber);//移除高频
            KLineProvider.getInstance().subscribe(mReceivedSubscribed1MinKLineDataLowFrequencySubscriber);//添加低频
        }
        // This is reset even when not maintaining, so a later startMaintainKLineData picks the
        // low-frequency source.
        mIsHasExternalSubscriber = false;
    }

    public void cancelRequestKLineData(long messageKey, final KLinePeriod period) {
        // Throws NullPointerException if period has no entry, e.g. null.
        Objects.requireNonNull(mPeriodKLinesMap.get(period)).cancelExternalRequestKLineData(messageKey);
    }

    public boolean isDidNotStartMaintainKLineData() {
        return !mIsStartedMaintainKLineData;
    }

    /**
     * 获取周期K线数据
     *
     * @param messageKey 消息ID，用于取消对应的请求
     * @param period     周期，表示需要获取的 周期的K线数据
     * @param size       请求的数量
     * @param before     before(毫秒): 时间戳，基于此往回寻找 size条 kline 数据，如果<=0则从当前最新数据往回寻找 size 条数据
     * @param consumer   请求完成时回调结果或异常
     * @param timeout    超时
     */
    public void requestKLineData(final long messageKey, final KLinePeriod period, final int size, final long before, final BiConsumer<ArrayList<KLineData>, Throwable> consumer, final int timeout) {
        MyLog.d(TAG, "requestKLineData", "messageKey", messageKey, "coin", mCoin, "currency", mCurrency, "period", period, "size", size, "before", before, "timeout", timeout);
        //参数校验
        if (period == null) {
            consumer.accept(null, new IllegalArgumentException("Request kline data , period=" + null + ", size=" + size + ", before=" + before + ", timeout=" + timeout + ", period can not be null."));
            return;
        }
        // Valid size is 1..1000. Requests outside that range fail through the consumer and are not
        // thrown.
        if (size > 1000) {
            consumer.accept(null, new IllegalArgumentException("Request kline data, period=" + period + ", size=" + size + ", before=" + before + ", timeout=" + timeout + ", size can not more than 1000."));
            return;
        }
        if (size <= 0) {
            consumer.accept(null, new IllegalArgumentException("Request kline data, period=" + period + ", size=" + size + ", before=" + before + ", timeout=" + timeout + ", size can not < 0 ."));
            return;
        }
        //参数校验完成后，获取对应 周期的K线数据列表
        PeriodKLines periodKLines = mPeriodKLinesMap.get(period);
        //根据 before 的情况，进行不同的处理
        if (before <= 0) {
            requestWithoutBefore(messageKey, Objects.requireNonNull(periodKLines), size, consumer, timeout);
        } else {
            requestWithBefore(messageKey, Objects.requireNonNull(periodKLines), size, before, consumer, timeout);
        }
    }

    /**
     * 订阅 1min 数据 并 开始维护各种 周期的 K线数据
     * <p>
     * 有外部订阅者时订阅高频的 1min数据，否则订阅低频的1min数据
     */
    public void startMaintainKLineData() {
        // Only one of the two 1min subscribers is active at a time, chosen by whether any external
        // subscriber exists.
        KLineProvider.getInstance().subscribe(mIsHasExternalSubscriber ? mReceivedSubscribed1MinKLineDataHighFrequencySubscriber : mReceivedSubscribed1MinKLineDataLowFrequencySubscriber);
        for (PeriodKLines kLine : mPeriodKLinesMap.values()) {
            kLine.startMaintainKLineData();
        }
        mIsStartedMaintainKLineData = true;
    }

    public void stopMaintainKLineData() {
        // The choice must match the one made in startMaintainKLineData and by later switches, or
        // the wrong subscriber is removed and the other stays subscribed.
        KLineProvider.getInstance().unsubscribe(mIsHasExternalSubscriber ? mReceivedSubscribed1MinKLineDataHighFrequencySubscriber : mReceivedSubscribed1MinKLineDataLowFrequencySubscriber);
        for (PeriodKLines kLine : mPeriodKLinesMap.values()) {
            kLine.stopMaintainKLineData();
        }
        mIsStartedMaintainKLineData = false;
    }

    /**
     * 订阅 K线数据
     */
    public void subscribeKLineData(long messageKey, final Consumer<ArrayList<KLineData>> consumer, KLinePeriod period, int timeout) {
        final Subscriber<ArrayList<KLineData>> kLineDataListSubscriber = new Subscriber<>(consumer, timeout);
        PeriodKLines periodKLines = mPeriodKLinesMap.get(period);
        // The external subscriber is added before the 1min source is switched to high frequency.
        Objects.requireNonNull(periodKLines).subscribeKLineDataExternal(messageKey, kLineDataListSubscriber); //添加完成以后再切换订阅数据源
        //切换到高频的1M订阅
        if (mIsStartedMaintainKLineData && !mIsHasExternalSubscriber) {
            KLineProvider.getInstance().unsubscribe(mReceivedSubscribed1MinKLineDataLowFrequencySubscriber);
            KLineProvider.getInstance().subscribe(mReceivedSubscribed1MinKLineDataHighFrequencySubscriber);
        }
        mIsHasExternalSubscriber = true;
    }

    /**
     * 取消外部订阅，必要时从高频的 1Min 订阅 切回低频的 1Min 订阅
     */
    public void unsubscribeKLineData(long messageKey, final KLinePeriod period) {
        // Switching back happens only when the period reports a cancelled subscription. Even then
        // mIsHasExternalSubscriber is cleared for the whole coin, not per period.
        boolean isRequestSubscribe = Objects.requireNonNull(mPeriodKLinesMap.get(period)).cancelExternalSubscribeKLineData(messageKey);
        //切回低频的1M订阅
        if (mIsStartedMaintainKLineData && mIsHasExternalSubscriber && isRequestSubscribe) {
            KLineProvider.getInstance().unsubscribe(mReceivedSubscribed1MinKLineDataHighFrequencySubscriber);
            KLineProvider.getInstance().subscribe(mReceivedSubscribed1MinKLineDataLowFrequencySubscriber);
            mIsHasExternalSubscriber = false;
        }
    }
}
