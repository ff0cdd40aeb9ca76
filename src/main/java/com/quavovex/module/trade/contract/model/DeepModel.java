package com.quavovex.module.trade.contract.model;

import android.text.TextUtils;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.DepthDataWrapper;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthDataBean.DataBean;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager;
import com.frank.www.base_library.base_interface.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one depth subscription per symbol/currency pair and the number of ask and bid rows to show
 * for the current depth type.
 */
public abstract class DeepModel {
    private BaseCallback<DataBean> mBaseCallback;
    public int deepNumDefault = 6;
    public int deepNumAll = 12;
    /**
     * These take the value 6 when the object is created; later changes to deepNumDefault don't
     * reach them until setOnlyDeepType runs.
     */
    private int numAsk = deepNumDefault;
    private int numBid = deepNumDefault;
    public String mSymbol;
    public String mCurrent;
    private int digit;
    public DataBean initDepth;
    public String channel;
    private DataSubscriber mDepthDataSubscriber;


    public DeepModel(String mSymbol, String mCurrent) {
        if (!TextUtils.isEmpty(mSymbol) && !TextUtils.isEmpty(mCurrent)) {
            // With an empty symbol or currency nothing is subscribed; registChannel must be called
            // later.
            registChannel(mSymbol, mCurrent);
        }
    }

    public void registChannel(String mSymbol, String mCurrent) {
        this.mSymbol = mSymbol;
        this.mCurrent = mCurrent;
        // For example, "BTC" and "USDT" give "BTC_USDT_depth", the key used for DeepDataManager.
        String channel = String.format("%s_%s_depth", mSymbol, mCurrent);
        this.channel = channel;
        resubscribeData(mSymbol, mCurrent);
        asyncOption();
    }

    private void resubscribeData(String mSymbol, String mCurrent) {
        // Any previous subscriber is dropped first, so only one subscription is live at a time.
        PrivoLix.getInstance().unsubscribeData(mDepthDataSubscriber);
        SubscribeDataParam subscribeDataParam = new SubscribeDataParam(DataType.DEPTH);
        subscribeDataParam.setCoin(mSymbol);
        subscribeDataParam.setCurrency(mCurrent);
        // Updates are throttled to at most one every 500 ms.
        subscribeDataParam.setMinInterval(500);
        SubscribeDataCallback<DataSingleWrapper<DepthDataWrapper>> subscribeDataCallback = new SubscribeDataCallback<DataSingleWrapper<DepthDataWrapper>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<DepthDataWrapper> wrapper) {
                DepthDataWrapper data = wrapper.getData();
                DataBean dataBean = new DataBean();
                dataBean.setUpdate_time(data.getUpdateTime());
                List<DepthBean> asks = new ArrayList<>();
                for (DepthDataWrapper.DepthData ask : data.getAsks()) {
                    DepthBean depthBean = new DepthBean();
                    depthBean.setPrice(ask.getPrice());
                    depthBean.setVolume(ask.getVolume());
                    asks.add(depthBean);
                }
                List<DepthBean> bids = new ArrayList<>();
                for (DepthDataWrapper.DepthData bid : data.getBids()) {
                    DepthBean depthBean = new DepthBean();
                    depthBean.setPrice(bid.getPrice());
                    depthBean.setVolume(bid.getVolume());
                    bids.add(depthBean);
                }
                dataBean.setAsks(asks);
                dataBean.setBids(bids);
                // The completion callback subscribes again from scratch, so each stored snapshot
                // is followed by a fresh subscription.
                DeepDataManager.getInstance().putAllDeepDataInBackground(channel, dataBean, () -> {
                    resubscribeData(mSymbol, mCurrent);
                });
                // This runs on every update; it does nothing until a callback has been set.
                asyncOption();
            }
        };
        mDepthDataSubscriber = new DataSubscriber(subscribeDataParam, subscribeDataCallback);
        PrivoLix.getInstance().subscribeData(mDepthDataSubscriber);
    }

    public abstract PushType getPushType();

    /**
     * 取消 监听，阻止内存泄漏
     */
    public void unRegistChannel() {
        PrivoLix.getInstance().unsubscribeData(mDepthDataSubscriber);
    }

    /**
     * 请求订阅
     */
    public void reRegistChannel() {
        if (!TextUtils.isEmpty(mSymbol) && !TextUtils.isEmpty(mCurrent))
            registChannel(mSymbol, mCurrent);
    }

    /**
     * 设置深度档数
     */
    public void setDeepNum(int deepNum) {
        this.deepNumDefault = deepNum;
        // Full depth is twice the default, so a one-sided view fills both halves of the rows.
        deepNumAll = deepNum * 2;
        setDeepType(deepType);
    }

    /**
     * Same as setDeepNum but without a refresh; the row counts change only on the next
     * setOnlyDeepType.
     */
    public void setDeepNumOnly(int deepNum) {
        this.deepNumDefault = deepNum;
        deepNumAll = deepNum * 2;
    }

    public int getDeepNum() {
        return deepNumDefault;
    }

    public DataBean getInitDepth() {
        if (initDepth == null)
            initDepth = new DataBean();
        List<DepthBean> list = new ArrayList<>();
        for (int i = 0; i < numAsk; i++)
            list.add(null);
        initDepth.setAsks(list);
        initDepth.setBids(list);
        return initDepth;
    }


    public BaseCallback<DataBean> getmBaseCallback() {
        return mBaseCallback;
    }

    public abstract void processDepthDataBean(BaseCallback<DataBean> callback);

    public void setmBaseCallback(BaseCallback<DataBean> baseCallback) {
        this.mBaseCallback = baseCallback;
    }

    public void asyncOption() {
        if (mBaseCallback != null)
            processDepthDataBean(mBaseCallback);
    }

    public int getNumAsk() {
        return numAsk;
    }

    public void setNumAsk(int numAsk) {
        this.numAsk = numAsk;
    }

    public int getNumBid() {
        return numBid;
    }

    public void setNumBid(int numBid) {
        this.numBid = numBid;
    }

    public void setDeepDigit(int deepDigit) {
        setDigit(deepDigit);
        asyncOption();
    }

    public int getDigit() {
        return digit;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    private int deepType = deepType_default;
    public final static int deepType_default = 0;
    public final static int deepType_bid = 1;
    public final static int deepType_ask = 2;

    public void setDeepType(int deepType) {
        setOnlyDeepType(deepType);
        asyncOption();
    }

    public void setOnlyDeepType(int deepType) {
        this.deepType = deepType;
        switch (deepType) {
            // 0 and any unknown value show both sides; one-sided types set the other side to 0.
            default:
                setNumAsk(deepNumDefault);
                setNumBid(deepNumDefault);
                break;
            case deepType_ask:
                setNumBid(0);
                setNumAsk(deepNumAll);
                break;
            case deepType_bid:
                setNumBid(deepNumAll);
                setNumAsk(0);
                break;
        }

    }
}
