package com.quavovex.privolix.manage.kline;

import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.util.log.MyLog;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Base period; other periods register as observers so they can be rebuilt or back-filled when
 * 1-minute data has gaps.
 */
public final class Period1MinKLines extends PeriodKLines {

    private final ArrayList<PeriodKLines> mMissingKLineDataObserverList = new ArrayList<>(KLinePeriod.COUNT - 1);

    public Period1MinKLines(String coin, String currency) {
        super(coin, currency, KLinePeriod.PERIOD_1MIN, KLinePeriodDuration.DUR_1MIN, 1);
    }

    public void observeMyMissingLineData(PeriodKLines missingKLineDataObserver) {
        mMissingKLineDataObserverList.add(missingKLineDataObserver);
    }

    /**
     * A push must hold exactly two consecutive bars: the last closed bar and the current real-time
     * bar.
     */
    public void onReceived1MinSubscribedKLineData(ArrayList<KLineData> kLineDataList) {

        if (kLineDataList.size() != 2) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceived1MinSubscribedKLineData", "kLineDataList.size() != 2", kLineDataList.size());
            return;
        }
        KLineData firstKLineData = kLineDataList.get(0);
        KLineData secondKLineData = kLineDataList.get(1);

        long firstKLineDataTime = firstKLineData.getTime();
        long secondKLineDataTime = secondKLineData.getTime();
        long diffKLineDataTime = secondKLineDataTime - firstKLineDataTime;
        // Equal times are accepted as well as a gap of exactly one minute; any zero time is
        // rejected.
        if (secondKLineDataTime == 0 || firstKLineDataTime == 0 || (diffKLineDataTime != 0 && diffKLineDataTime != mKLinePeriodDuration)) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceived1MinSubscribedKLineData", "kLineDataList is not continuous");
            return;
        }

        boolean isInitializedHistoricalKLineDataNow = isInitializedHistoricalKlineData();
        long realTimeKLineDataTimeFromLocal = getRealTimeKLineDataTime();

        if (!isInitializedHistoricalKLineDataNow) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceived1MinSubscribedKLineData", "Local historical line data list is not initialized");
            requestInitialKLineData();
            requestDownstreamRealTimeKLineData(this);
        } else if (realTimeKLineDataTimeFromLocal == secondKLineDataTime) {
            onReceivedRealTimeKLineData(secondKLineData);
        } else if (realTimeKLineDataTimeFromLocal == firstKLineDataTime) {
            onReceivedLastHistoricalKLineData(firstKLineData, false);
            onReceivedRealTimeKLineData(secondKLineData);
            insertToDBTable(firstKLineData);
        } else if (realTimeKLineDataTimeFromLocal < secondKLineDataTime) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceived1MinSubscribedKLineData", "realTimeKLineDataTimeFromLocal < realTimeKLineDataTimeFromRemote", "realTimeKLineDataTimeFromLocal", realTimeKLineDataTimeFromLocal, "realTimeKLineDataTimeFromRemote", secondKLineDataTime);
            // Count includes both ends, for example local 10:00 and remote 10:05 gives 5 + 1 = 6
            // bars.
            int missingRealTimeKLineDataCount = (int) ((secondKLineDataTime - realTimeKLineDataTimeFromLocal) / mKLinePeriodDuration) + 1;
            // A gap this large makes this period and every observer reload from scratch instead of
            // back-filling.
            if (missingRealTimeKLineDataCount >= 200) {
                requestInitialKLineData();
                for (PeriodKLines missingKLineDataObserver : mMissingKLineDataObserverList) {
                    missingKLineDataObserver.requestInitialKLineData();
                }
            } else {
                requestInitialKLineData(this::onReceivedMissing1MinKLineData);
            }
        } else {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceived1MinSubscribedKLineData", "realTimeKLineDataTimeFromLocal > realTimeKLineDataTimeFromRemote", "realTimeKLineDataTimeFromLocal", realTimeKLineDataTimeFromLocal, "realTimeKLineDataTimeFromRemote", secondKLineDataTime);
            requestDownstreamRealTimeKLineData(this);
        }
    }

    private void onReceivedMissing1MinKLineData(ArrayList<KLineData> missingKLineDataList, Throwable throwable) {
        if (throwable != null) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceivedMissing1MinKLineData occur a error");
            MyLog.printStackTrace(throwable);
            return;
        }
        MyLog.d(TAG, mCoin, mCurrency, mKLinePeriod, "onReceivedMissing1MinKLineData", missingKLineDataList.size());
        // The last fetched bar is taken as the new real-time bar; the rest are history.
        KLineData newRealTimeKLineData = missingKLineDataList.remove(missingKLineDataList.size() - 1);
        long realTimeKLineDataTimeFromLocal = getRealTimeKLineDataTime();
        int missingKLineDataStartIndex = -1;
        // 寻找缺失数据的起始位置
        for (int i = 0; i < missingKLineDataList.size(); i++) {
            KLineData kLineData = missingKLineDataList.get(i);
            // Back-filling starts at the bar equal to the old local real-time time; if it is not
            // fetched, nothing is applied.
            if (!(realTimeKLineDataTimeFromLocal == kLineData.getTime())) {
                continue;
            }
            missingKLineDataStartIndex = i;
            break;

        }
        if (missingKLineDataStartIndex == -1) {
            MyLog.w(TAG, mCoin, mCurrency, mKLinePeriod, "onReceivedMissing1MinKLineData", "missingKLineDataStartIndex == -1");
            return;
        }

        // 记录每个观察者当前最后一条历史数据
        KLineData[] tempLastKLineDataArray = new KLineData[mMissingKLineDataObserverList.size()];
        for (int i = 0; i < mMissingKLineDataObserverList.size(); i++) {
            PeriodKLines periodKLines = mMissingKLineDataObserverList.get(i);
            TreeSet<KLineData> historicalKLineDataSet = periodKLines.getHistoricalKLineDataSet();
            tempLastKLineDataArray[i] = historicalKLineDataSet.isEmpty() ? null : historicalKLineDataSet.last();
        }

        ArrayList<KLineData> insertMissing1MinKLineDataList = new ArrayList<>(missingKLineDataList.subList(missingKLineDataStartIndex, missingKLineDataList.size()));
        for (KLineData missingKLineData : insertMissing1MinKLineDataList) {
            onReceivedLastHistoricalKLineData(missingKLineData, true);
        }
        onReceivedRealTimeKLineData(newRealTimeKLineData);
        insertAllToDBTable(insertMissing1MinKLineDataList);

        for (int i = 0; i < mMissingKLineDataObserverList.size(); i++) {
            updateMissingKLineDataObserverFromDBTable(mMissingKLineDataObserverList.get(i), tempLastKLineDataArray[i]);
        }
    }

    /**
     * With no earlier last bar, the whole set is written; otherwise only bars strictly after it.
     */
    private void updateMissingKLineDataObserverFromDBTable(PeriodKLines periodKLines, KLineData lastKLineData) {
        ArrayList<KLineData> currentMissingKLineDataList = new ArrayList<>();
        TreeSet<KLineData> historicalKLineDataSet = periodKLines.getHistoricalKLineDataSet();
        if (lastKLineData == null) {
            currentMissingKLineDataList.addAll(historicalKLineDataSet);
        } else {
            currentMissingKLineDataList.addAll(historicalKLineDataSet.tailSet(lastKLineData, false));
        }
        periodKLines.insertAllToDBTable(currentMissingKLineDataList);
    }
}
