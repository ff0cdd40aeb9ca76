package com.quavovex.www.module_kline.consumer;

import android.annotation.SuppressLint;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.ipc.callback.RequestDataCallback;
import com.quavovex.privolix.ipc.data.DataListWrapper;
import com.quavovex.privolix.ipc.fetch.DataRequester;
import com.quavovex.privolix.ipc.param.request.RequestKLineDataParam;
import com.quavovex.privolix.manage.kline.KLinePeriod;
import com.quavovex.privolix.manage.kline.KLinePeriodDuration;
import com.quavovex.kline.KLineView;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.bugly.LogInfo;
import com.quavovex.www.quavovex_library.bugly.NetStatusUtil;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.KLineDataException;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.ui.portrait.MyKLineAdapter;
import com.quavovex.www.module_kline.utils.KLineDataFilter;
import com.quavovex.www.module_kline.utils.KLineDataManager;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.quavovex.www.module_kline.widget.kline.ExtKt;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that feed full loads, live updates and history paging into a KLineView.
 */
public class KLineDataConsumer {

    public static void httpsFailed(KLineBridge bridge) {
        bridge.getKLineLayout().onFailure(bridge::requestKLine);
    }

    /**
     * Filters the response in place, then installs it as a new adapter and reapplies the global
     * style and indicators.
     */
    public static void httpsCallBack(KLineBridge bridge, List<RawDataItem> response) {
        String tokenPair = bridge.getTokenPair();
        KLineView kLineView = bridge.getKLineView();
        StatefulLayout klineLayout = bridge.getKLineLayout();
        KLineSettings mKLineSettings = bridge.getKLineSettings();
        TradeEnumType.AccountType accountType = bridge.getAccountType();
        klineLayout.onSuccess();
        KLineDataFilter.filterContractData(response, accountType);
        KLineDataFilter.filter(response, tokenPair);
        MyKLineAdapter adapter = new MyKLineAdapter(response);
        kLineView.setAdapter(adapter);
        final KLineGlobalSetting global = KLineGlobalSetting.Companion.get();
        mKLineSettings.setKLineStyle(global.getTimeInterval());
        mKLineSettings.setMainIndicator(global.getMainIndicatorName());
        if (bridge.showOtherIndicator()) {
            mKLineSettings.setOtherIndicator(global.getIndicatorName());
        }
        mKLineSettings.setWaterMark(R.drawable.ic_quavovex_watermark);
    }

    /**
     * Registers paging for older candles; the bridge values are read once here and captured by the
     * listener.
     */
    @SuppressLint("CheckResult")
    public static void initLoadMoreListener(KLineBridge bridge) {
        String tokenPair = bridge.getTokenPair();
        boolean isTagPriceKLine = bridge.getIsTagPriceKLine();
        QuavovexProduct mProduct = bridge.getProduct();
        KLineView kLineView = bridge.getKLineView();
        KLineSettings mKLineSettings = bridge.getKLineSettings();
        TradeEnumType.AccountType accountType = bridge.getAccountType();
        kLineView.setOnDownListener((start, end) -> onLoadMore(kLineView, mProduct, tokenPair
                , isTagPriceKLine, accountType, mKLineSettings, bridge, start, end));
    }

    /**
     * Expects at least two items, the previous and the current candle, and a non-empty adapter
     * list; otherwise get() throws.
     */
    public static void networkCallBack(KLineBridge bridge, List<RawDataItem> networkData) {
        KLineView kLineView = bridge.getKLineView();
        KLineSettings mKLineSettings = bridge.getKLineSettings();
        @SuppressWarnings("unchecked") MyKLineAdapter adapter = (MyKLineAdapter) kLineView.getAdapter();
        if (adapter == null) {
            return;
        }
        List<RawDataItem> dataList = adapter.getDataList();
        RawDataItem firstData = networkData.get(0);
        RawDataItem secondData = networkData.get(1);
        final long rawDataInterval = secondData.Date - firstData.Date;
        int lastIndex = dataList.size() - 1;
        RawDataItem lastDbData = dataList.get(lastIndex);
        // Same time as the last candle: the current candle is still forming, so it replaces the
        // last one.
        if (secondData.Date == lastDbData.Date) {
            dataList.set(lastIndex, secondData);
        } else if (secondData.Date - lastDbData.Date == rawDataInterval) {
            dataList.set(lastIndex, firstData);
            dataList.add(secondData);
        } else {
            bridge.requestKLine();
            return;
        }
        KLineGlobalSetting global = KLineGlobalSetting.Companion.get();
        kLineView.updateMainIndicator(mKLineSettings.getMainIndicatorType(global.getMainIndicatorName()));
        if (bridge.showOtherIndicator()) {
            kLineView.updateOtherIndicator(mKLineSettings.getOtherIndicatorType(global.getIndicatorName()));
        }
        kLineView.updateVolumeIndicator();
        kLineView.notifyDataSetChanged();
    }

    /**
     * Fetches a page of candles older than the first one shown and prepends it.
     */
    private static void onLoadMore(KLineView kLineView, QuavovexProduct product, String tokenPair
            , boolean isTagPriceKLine, TradeEnumType.AccountType accountType, KLineSettings mKLineSettings, KLineBridge bridge, Float start, Float end) {
        if (KLineDataManager.sIsNoMoreKLineData) {
            return;
        }
        @SuppressWarnings("unchecked") final MyKLineAdapter adapter = (MyKLineAdapter) kLineView.getAdapter();
        if (null == adapter) {
            return;
        }
        if (null == product) {
            return;
        }
        // Paging starts only when the visible start is below 1000.
        if (start < 1000) {
            long beforeTime = adapter.getDate(0);
            // Expects tokenPair in the form "COIN/CURRENCY"; split[1] throws if there is no slash.
            String[] split = tokenPair.split("/");
            String tIntervalStr = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());

            final RequestKLineDataParam kLineDataRequestParam = new RequestKLineDataParam();
            kLineDataRequestParam.setCoin(split[0]);
            // For mark-price charts the suffix selects a different series.
            kLineDataRequestParam.setCurrency(split[1] + (isTagPriceKLine ? "TAGPRICE" : ""));
            kLineDataRequestParam.setPeriod(KLinePeriod.fromValue(tIntervalStr));
            kLineDataRequestParam.setSize(KLineDataManager.REQUEST_KLINE_DATA_LIST_SIZE());
            // Requests candles before the current first candle's time.
            kLineDataRequestParam.setBefore(beforeTime);
            kLineDataRequestParam.setTag(KLineDataConsumer.class.getName());
            RequestDataCallback<DataListWrapper<KLineData>> callback = new RequestDataCallback<DataListWrapper<KLineData>>() {
                @Override
                public void onSucceed(DataListWrapper<KLineData> response) {
                    try {
                        final KLineGlobalSetting.Companion global = KLineGlobalSetting.Companion;
                        // 当拉取k线时切换了周期，则此次拉取不以生效
                        final String newestPeriod = KLineTimeFlag.getValueByIndex(global.get().getTimeInterval());
                        if (!kLineDataRequestParam.getPeriod().getValue().equals(newestPeriod)) {
                            return;
                        }
                        // 小于分页大小，证明暂时没有更多k线数据了
                        if (response.getDataListSize() < KLineDataManager.REQUEST_KLINE_DATA_LIST_SIZE()) {
                            // Once set, every later onLoadMore returns at once.
                            KLineDataManager.sIsNoMoreKLineData = true;
                        }
                        if (response.getDataListSize() == 0) {
                            return;
                        }
                        // 拉取的数据与当前首条k线不连续，则此次拉取不以生效
                        KLineData first = response.getDataList().get(response.getDataListSize() - 1);
                        // The next candle's time is that candle's time plus one period; it must
                        // equal the shown first candle, or the pages do not join. Example:
                        // 1-minute candles ending at t give t plus 60000, which should match
                        // adapter.getDate(0).
                        final long secondsTime = first.getTime() + KLinePeriodDuration.fromKLinePeriod(KLinePeriod.fromValue(newestPeriod));
                        if (secondsTime != adapter.getDate(0)) {
                            return;
                        }
                        List<RawDataItem> extra = ExtKt.toKLineRawData(response.getDataList());
                        KLineDataFilter.filterContractData(extra, accountType);
                        KLineDataFilter.filter(extra, tokenPair);
                        // Prepends, so existing indexes shift by extra.size().
                        adapter.getDataList().addAll(0, extra);
                        kLineView.refreshAdapter();
                        final KLineGlobalSetting global2 = global.get();
                        mKLineSettings.setMainIndicator(global2.getMainIndicatorName());
                        if (bridge.showOtherIndicator()) {
                            mKLineSettings.setOtherIndicator(global2.getIndicatorName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse or merge errors are reported under the throttle, not thrown.
                        KLineDataException.report(e);
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // Sends the request parameters and thread and network state with the failure
                    // report.
                    Map<String, Object> params = new HashMap<>();
                    params.put("params", kLineDataRequestParam);
                    String otherThreadInfo = LogInfo.getAllThreadInfo();
                    String threadInfo = LogInfo.getCurrentThreadInfo();
                    String netInfo = NetStatusUtil.getNetInfo();
                    CrashReportManager.report("v3/mdata/kline", e, params, threadInfo, otherThreadInfo, netInfo);
                }
            };
            DataRequester dataRequester = new DataRequester(kLineDataRequestParam, callback);
            PrivoLix.getInstance().requestData(dataRequester);
        }
    }
}
