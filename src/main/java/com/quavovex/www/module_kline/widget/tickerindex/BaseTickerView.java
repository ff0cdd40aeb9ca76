package com.quavovex.www.module_kline.widget.tickerindex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.privolix.core.PrivoLix;
import com.quavovex.privolix.data.DataType;
import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.privolix.ipc.callback.SubscribeDataCallback;
import com.quavovex.privolix.ipc.data.DataSingleWrapper;
import com.quavovex.privolix.ipc.fetch.DataSubscriber;
import com.quavovex.privolix.ipc.param.subscribe.SubscribeDataParam;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_kline.PauseableView;

public abstract class BaseTickerView extends LinearLayout implements PauseableView {

    private static final String TAG = "BaseTickerView";
    @NonNull
    public String mTokenPair = "";//币种名称
    private boolean mIsAllowAutoRegister = true;//是否允许自动注册
    /**
     * Starts paused, so a scroll ending before resume does not redraw stale data.
     */
    private boolean mIsPaused = true;
    private DataSubscriber mTickerDataSubscriber;
    private boolean mIsInScrollState;//是否处于滑动状态
    private TickerData mLastData;//最近一次数据
    public boolean mIsTagPriceKLine;
    public QuavovexProduct product;

    public BaseTickerView(Context context) {
        this(context, null);
    }

    public BaseTickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        // initData runs before inflation; initView runs after, so subclasses can only find their
        // views in initView.
        inflate(getContext(), setLayoutId(), this);
        initView();
    }

    /**
     * init data
     */
    public abstract void initData();

    /**
     * init view
     */
    public abstract void initView();

    /**
     * set layout id
     */
    @LayoutRes
    public abstract int setLayoutId();

    /**
     * set ticker data
     */
    public abstract void setTickerDatas(TickerData data);

    /**
     * 检查注册参数是否合法
     */
    private boolean isPairValid() {
        if (TextUtils.isEmpty(mTokenPair)) {
            return false;
        }
        // A pair without a slash cannot be split into coin and currency, so registration is
        // skipped.
        if (mTokenPair.split("/").length < 2) {
            throwIllegalArgumentExc(mTokenPair);
            return false;
        }
        return true;
    }

    private void throwIllegalArgumentExc(@NonNull String tokenPair) {
    }

    /**
     * 注册
     */
    private void register(boolean byFore) {
        // byFore marks calls from window visibility or setTokenPair; they are ignored when auto
        // registration is off, while pause and resume always act.
        if (!mIsAllowAutoRegister && byFore) {
            return;
        }
        // Mark price charts never subscribe to tickers.
        if (mIsTagPriceKLine) {
            return;
        }
        // Drops any earlier subscription so only one is ever live for this view.
        unregister(byFore);
        SubscribeDataCallback<DataSingleWrapper<TickerData>> tickerDataListener =
                new SubscribeDataCallback<DataSingleWrapper<TickerData>>() {
                    @Override
                    public void onSubscribedData(DataSingleWrapper<TickerData> wrapper) {
                        mLastData = wrapper.getData();
                        // While scrolling, data is only cached; setIsInScrollState draws it when
                        // scrolling ends.
                        if (!mIsInScrollState) {
                            setTickerDatas(mLastData);
                        }
                    }
                };
        mTickerDataSubscriber = new DataSubscriber(getSubscribeDataParam(), tickerDataListener);
        PrivoLix.getInstance().subscribeData(mTickerDataSubscriber);
    }

    private void setTickerData() {
        if (mIsTagPriceKLine) {
            return;
        }
        // Fills in a snapshot from the cached market list so the view shows data before the first
        // push arrives.
        String[] split = getSplit();
        MarketBean.ResultBean marketDetailInfo =
                MarketDataManager.getInstance().getMarketDetail(split[0], split[1]);
        // New coins are skipped and wait for the subscription instead.
        if (marketDetailInfo != null && !marketDetailInfo.isNewCoin()) {
            TickerData tickerData = new TickerData();
            tickerData.setLast(marketDetailInfo.getLast());
            tickerData.setHigh(marketDetailInfo.getHigh());
            tickerData.setLow(marketDetailInfo.getLow());
            tickerData.setPercent(marketDetailInfo.getPercent());
            tickerData.setVol(marketDetailInfo.getVol24H());
            setTickerDatas(tickerData);
        }
    }

    /**
     * 注销
     */
    private void unregister(boolean byFore) {
        if (!mIsAllowAutoRegister && byFore) {
            return;
        }
        if (mIsTagPriceKLine) {
            return;
        }
        PrivoLix.getInstance().unsubscribeData(mTickerDataSubscriber);
    }

    /**
     * 获得币种名称
     */
    @NonNull
    public String[] getSplit() {
        return mTokenPair.split("/");
    }

    /**
     * 获得 注册 参数
     */
    public SubscribeDataParam getSubscribeDataParam() {
        if (!TextUtils.isEmpty(mTokenPair)) {
            String[] split = mTokenPair.split("/");
            SubscribeDataParam param = new SubscribeDataParam(DataType.TICKER);
            param.setCoin(split[0]);
            param.setCurrency(split[1]);
            // Pushes are throttled to at most one every 500 ms.
            param.setMinInterval(500);
            return param;
        }
        // Returns null for an empty pair; callers first make sure the pair is set.
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unsubscribes and marks the view paused.
        pause();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (!isPairValid()) {
            return;
        }
        if (visibility == VISIBLE) {
            register(true);
        } else {
            unregister(true);
        }
    }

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

    /**
     * 设置是否允许自动注册
     */
    public void setIsAllowAutoRegister(boolean isAllowAutoRegister) {
        this.mIsAllowAutoRegister = isAllowAutoRegister;
    }

    /**
     * 设置是否处于滑动状态
     */
    public void setIsInScrollState(boolean isInScroll) {
        if (mIsInScrollState == isInScroll) {
            return;
        }
        mIsInScrollState = isInScroll;
        // Redraws the cached data only when not paused, now that scrolling has stopped.
        if (null != mLastData && !mIsPaused && !mIsInScrollState) {
            setTickerDatas(mLastData);
        }
    }

    /**
     * 设置币种名称并且注册
     */
    public void setTokenPair(@NonNull String tokenPair, QuavovexProduct product, boolean isMarkPriceKLine) {
        // Clears data of the previous pair so it is not redrawn for the new one.
        mLastData = null;
        pause();
        if (tokenPair.contains("_")) {
            tokenPair = tokenPair.replace("_", "/");
        }
        // Invalid pairs leave the previous pair and product in place, but the view stays paused.
        if (tokenPair.split("/").length < 2) {
            throwIllegalArgumentExc(tokenPair);
            return;
        }
        this.product = product;
        this.mTokenPair = tokenPair;
        this.mIsTagPriceKLine = isMarkPriceKLine;
        // Note that register(true) is skipped when auto registration is off, leaving the view fed
        // only by the snapshot.
        setTickerData();
        register(true);
    }
}
