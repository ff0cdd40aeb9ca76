package com.quavovex.www.module_kline.utils;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.bean.KLineData;
import com.quavovex.privolix.ipc.callback.RequestDataCallback;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataListWrapper;
import com.quavovex.privolix.ipc.fetch.DataRequester;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.request.RequestKLineDataParam;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeKLineDataParam;
import com.quavovex.privolix.manage.kline.KLinePeriod;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.bugly.LogInfo;
import com.quavovex.www.quavovex_library.bugly.NetStatusUtil;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.module_kline.KLineDataException;
import com.quavovex.www.module_kline.consumer.KLineDataConsumer;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.widget.kline.ExtKt;
import com.frank.www.base_library.utils.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理器,有新的k线数据,
 * 根据 长连接或者http做不同的处理
 */

public class KLineDataManager {
    private static final String TAG = "KLineDataManager";

    private DataRequester mDataRequester; //接口请求逻辑处理
    private DataSubscriber mDataSubscriber; //长连接逻辑处理
    private KLineCallBack mKLineCallBack; //回调接口
    private String mCoin;
    private String mCurrency;
    private String mPeriod;
    /**
     * Single shared instance, so only one coin/currency/period stream is active at a time; a new
     * getKlineData call drops the previous caller's callback.
     */
    private static final KLineDataManager sKLineDataManager = new KLineDataManager();
    /**
     * Set when the first page comes back shorter than the request size, meaning no older history
     * exists; reset on every unregister.
     */
    public static boolean sIsNoMoreKLineData = false;

    public static int REQUEST_KLINE_DATA_LIST_SIZE() {
        // Page size depends on the professional mode flag: 200 items there, 400 otherwise.
        return SharedStatusUtils.isProfession() ? 200 : 400;
    }

    public static KLineDataManager getInstance() {
        return sKLineDataManager;
    }

    private KLineDataManager() {
    }

    public void getKlineData(String coin, String currency, String period, KLineCallBack kLineCallBack) {
        MyLog.debug(TAG, "getKlineData", "coin", coin, "currency", currency, "period", period);
        // Cancels any earlier request and subscription and clears the callback before the new
        // parameters are stored, so late results from the old stream find no callback.
        unregisterKLine();
        mCoin = coin;
        mCurrency = currency;
        mPeriod = period;
        mKLineCallBack = kLineCallBack;
        requestInitialKLineData(coin, currency, period);
    }

    private void requestInitialKLineData(String coin, String currency, String cycle) {
        MyLog.debug(TAG, "requestInitialKLineData", "coin", coin, "currency", currency, "period", cycle);
        // Cancels the previous requester, if any, so only the newest initial request can deliver.
        PrivoLix.getInstance().cancelRequestData(mDataRequester);
        RequestKLineDataParam requestDataParam = new RequestKLineDataParam();
        requestDataParam.setSize(REQUEST_KLINE_DATA_LIST_SIZE());
        requestDataParam.setCoin(coin);
        requestDataParam.setCurrency(currency);
        requestDataParam.setPeriod(KLinePeriod.fromValue(cycle));
        mDataRequester = new DataRequester(requestDataParam, mRequestInitialKLineDataCallback);
        PrivoLix.getInstance().requestData(mDataRequester);
    }

    private final RequestDataCallback<DataListWrapper<KLineData>> mRequestInitialKLineDataCallback = new RequestDataCallback<DataListWrapper<KLineData>>() {
        @Override
        public void onFailed(Throwable throwable) {
            MyLog.error(throwable);
            Map<String, Object> errorMsg = new HashMap<>();
            // Rebuilds the request parameters from the current fields for the crash report; if
            // another getKlineData call ran meanwhile, these describe the newer request.
            RequestKLineDataParam param = new RequestKLineDataParam();
            param.setCoin(mCoin);
            param.setCurrency(mCurrency);
            param.setPeriod(KLinePeriod.fromValue(mPeriod));
            param.setSize(REQUEST_KLINE_DATA_LIST_SIZE());

            errorMsg.put("params", param);
            String allThreadInfo = LogInfo.getAllThreadInfo();
            CrashReportManager.report("v3/mdata/kline", throwable, errorMsg,
                    LogInfo.getCurrentThreadInfo(), allThreadInfo, NetStatusUtil.getNetInfo());
            if (mKLineCallBack == null) {
                return;
            }
            mKLineCallBack.httpsFailed();
        }

        @Override
        public void onSucceed(DataListWrapper<KLineData> kLineDataDataList) {
            try {
                MyLog.debug(TAG, "mRequestInitialKLineDataCallback", kLineDataDataList.getDataListSize());
                // The flag is set before the callback null check so it holds even when the caller
                // has already left.
                if (kLineDataDataList.getDataListSize() < REQUEST_KLINE_DATA_LIST_SIZE()) {
                    sIsNoMoreKLineData = true;
                }
                if (mKLineCallBack == null) {
                    return;
                }
                // An empty first page is reported as a failure and no subscription is started.
                if (kLineDataDataList.getDataListSize() == 0) {
                    mKLineCallBack.httpsFailed();
                    return;
                }
                List<RawDataItem> kLineRawData = ExtKt.toKLineRawData(kLineDataDataList.getDataList());
                mKLineCallBack.httpsCallBack(kLineRawData);
                // The live subscription begins only after the initial data is delivered, so pushed
                // updates apply on top of loaded history.
                subscribeKLineData(mCoin, mCurrency, mPeriod);
            } catch (Exception e) {
                e.printStackTrace();
                KLineDataException.report(e);
                if (mKLineCallBack == null) {
                    return;
                }
                mKLineCallBack.httpsFailed();
            }
        }
    };

    private void subscribeKLineData(String coin, String currency, String cycle) {
        MyLog.debug(TAG, "subscribeKLineData", "coin", coin, "currency", currency, "period", cycle);
        PrivoLix.getInstance().unsubscribeData(mDataSubscriber);
        SubscribeKLineDataParam subscribeDataParam = new SubscribeKLineDataParam();
        subscribeDataParam.setCoin(coin);
        subscribeDataParam.setCurrency(currency);
        subscribeDataParam.setPeriod(KLinePeriod.fromValue(cycle));
        // Asks for pushes no more often than every 500 ms.
        subscribeDataParam.setMinInterval(500);
        mDataSubscriber = new DataSubscriber(subscribeDataParam, mSubscribeKLineDataCallback);
        PrivoLix.getInstance().subscribeData(mDataSubscriber);
    }

    private final SubscribeDataCallback<DataListWrapper<KLineData>> mSubscribeKLineDataCallback = new SubscribeDataCallback<DataListWrapper<KLineData>>() {
        @Override
        public void onSubscribedData(DataListWrapper<KLineData> kLineDataDataList) {
            try {
                if (mKLineCallBack == null) {
                    return;
                }
                List<RawDataItem> kLineRawData = ExtKt.toKLineRawData(kLineDataDataList.getDataList());
                mKLineCallBack.networkCallBack(kLineRawData);
            } catch (Exception e) {
                e.printStackTrace();
                KLineDataException.report(e);
            }
        }
    };

    public void unregisterKLine() {
        MyLog.debug(TAG, "unregisterKLine");
        // Callback is cleared first so any in-flight result arriving during cancellation returns
        // early.
        mKLineCallBack = null;
        sIsNoMoreKLineData = false;
        PrivoLix.getInstance().cancelRequestDataByTag(KLineDataConsumer.class.getName());
        PrivoLix.getInstance().cancelRequestData(mDataRequester);
        PrivoLix.getInstance().unsubscribeData(mDataSubscriber);
    }

    public interface KLineCallBack {
        void httpsCallBack(List<RawDataItem> data);

        void httpsFailed();

        void networkCallBack(List<RawDataItem> data);
    }
}
