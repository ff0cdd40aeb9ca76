package com.quavovex.www.module_kline.widget.depth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.DepthDataWrapper;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthDataBean;
import com.quavovex.www.quavovex_library.model.DepthModel;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager;
import com.quavovex.www.module_kline.PauseableView;

import java.util.ArrayList;

/**
 * depth abstract view
 */

abstract public class BaseDepthView extends LinearLayout implements IFragmentBean, PauseableView {

    public View mRootView;
    public String mTokenPair = "BTC/USDT";
    public QuavovexProduct product;
    private boolean mIsAllowAutoRegister = true;
    private boolean mIsPaused = true;
    private boolean mIsInScrollState; // 是否处于滑动状态
    private String name;
    public String channel;
    private DataSubscriber mDepthDataSubscriber;

    public BaseDepthView(Context context) {
        this(context, null);
    }

    public BaseDepthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDepthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before initView(), so subclasses can look up child
        // views there.
        mRootView = LinearLayout.inflate(getContext(), setLayout(), this);
        initView();
    }

    /**
     * Auto registers (window visibility, setPair) are ignored while auto-registering is off;
     * explicit ones from resume() always go through. Any previous subscriber is dropped first, so
     * at most one is live.
     */
    private void register(final boolean isAutoRegister) {
        if (!mIsAllowAutoRegister && isAutoRegister) {
            return;
        }

        unregister(isAutoRegister);
        String[] temp = getSplit();
        // Example: pair "BTC/USDT" gives channel "BTC_USDT_depth". Needs at least two parts after
        // splitting on "/", which setPair checks.
        channel =  String.format("%s_%s_depth", temp[0], temp[1]);// 深度先用自己的channel
        SubscribeDataParam param = new SubscribeDataParam(DataType.DEPTH);
        param.setCoin(temp[0]);
        param.setCurrency(temp[1]);
        // Deliveries are throttled to at least 500 ms apart.
        param.setMinInterval(500);
        SubscribeDataCallback callback = new SubscribeDataCallback<DataSingleWrapper<DepthDataWrapper>>() {
            @Override
            public void onSubscribedData(DataSingleWrapper<DepthDataWrapper> data) {
                DepthDataWrapper wrapper = data.getData();
                DepthDataBean.DataBean oldBean = new DepthDataBean.DataBean();
                oldBean.setUpdate_time(wrapper.getUpdateTime());
                ArrayList<DepthBean> askBeans = new ArrayList<>();
                for (DepthDataWrapper.DepthData depthData : wrapper.getAsks()) {
                    DepthBean bean = new DepthBean();
                    bean.setPrice(depthData.getPrice());
                    bean.setVolume(depthData.getVolume());
                    askBeans.add(bean);
                }
                ArrayList<DepthBean> bidBeans = new ArrayList<>();
                for (DepthDataWrapper.DepthData depthData : wrapper.getBids()) {
                    DepthBean bean = new DepthBean();
                    bean.setPrice(depthData.getPrice());
                    bean.setVolume(depthData.getVolume());
                    bidBeans.add(bean);
                }
                oldBean.setAsks(askBeans);
                oldBean.setBids(bidBeans);
                // The callback passed here re-registers with the same auto flag.
                DeepDataManager.getInstance().putAllDeepDataInBackground(channel, oldBean, () -> {
                    register(isAutoRegister);
                });
                // While scrolling, data is still stored under the channel but not drawn;
                // setIsInScrollState(false) redraws it later.
                if (!mIsInScrollState) {
                    setDatas(null, channel);
                }
            }
        };
        mDepthDataSubscriber = new DataSubscriber(param, callback);
        PrivoLix.getInstance().subscribeData(mDepthDataSubscriber);
    }

    /**
     * Same auto-register gate as register(). The field may still be null if nothing has been
     * subscribed yet.
     */
    private void unregister(final boolean isAutoRegister) {
        if (!mIsAllowAutoRegister && isAutoRegister) {
            return;
        }

        PrivoLix.getInstance().unsubscribeData(mDepthDataSubscriber);
    }

    /**
     * Assumes mTokenPair has the form "COIN/CURRENCY"; any parts past the second are ignored by
     * callers.
     */
    @NonNull
    public String[] getSplit() {
        return mTokenPair.split("/");
    }


    @Override
    public RxBaseFragment getmFragment() {
        return null;
    }

    @Override
    public String getmTitle() {
        return name;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    /**
     * Visibility changes count as auto registers, so they do nothing once
     * setIsAllowAutoRegister(false) has been called.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (TextUtils.isEmpty(mTokenPair)) {
            return;
        }

        if(visibility == View.VISIBLE) {
            register(true);
        } else {
            unregister(true);
        }
    }

    /**
     * Explicit calls bypass the auto-register gate.
     */
    @Override
    public void pause() {
        unregister(false);
        mIsPaused = true;
    }

    @Override
    public void resume() {
        register(false);
        mIsPaused = false;

    }

    public abstract void initView();

    public abstract void setDatas(DepthModel depthModel, String channel);

    @LayoutRes
    public abstract int setLayout();

    public void setIsAllowAutoRegister(boolean mIsAllowAutoRegister) {
        this.mIsAllowAutoRegister = mIsAllowAutoRegister;
    }

    /**
     * Only a change in state counts. Leaving scroll state redraws from stored channel data unless
     * paused.
     */
    public void setIsInScrollState(boolean mIsInScrollState) {
        if (this.mIsInScrollState == mIsInScrollState) {
            return;
        }
        this.mIsInScrollState = mIsInScrollState;
        if (mIsPaused || mIsInScrollState) {
            return;
        }
        setDatas(null, channel);
    }

    public void setName(String name) {
        this.name = name;
    }

    @SuppressLint("CheckResult")
    public void setPair(@NonNull String pair, QuavovexProduct product) {
        if (!TextUtils.isEmpty(mTokenPair)) {
            pause();
        }

        if (pair.contains("_")) {
            pair = pair.replace("_", "/");
        }
        if (pair.split("/").length < 2) {
            return;
        }
        mTokenPair = pair;
        this.product = product;
        register(true);
    }

}
