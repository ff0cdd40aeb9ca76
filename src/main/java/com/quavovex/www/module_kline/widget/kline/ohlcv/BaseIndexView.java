package com.quavovex.www.module_kline.widget.kline.ohlcv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.model.KlineBean;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;

/**
 * des: 用于显示index的布局
 */
public abstract class BaseIndexView extends LinearLayout {

    private IndexOperationUtils mIndexUtils;
    //填充的布局
    public View mRootView;
    //开盘
    public TextView mOpenTv;
    //最高
    public TextView mHighTv;
    //最低
    public TextView mLowTv;
    //收盘
    public TextView mCloseTv;
    //涨跌幅
    public TextView mLimitTv;
    //振幅
    public TextView mAmplitudeTv;
    //交易量
    public TextView mVolTv;
    //价格
    public TextView mPriceTv;
    //时间
    public TextView mTimeTv;

    public BaseIndexView(Context context) {
        this(context, null);
    }

    public BaseIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initData must run before initView so the helper exists before any subclass or caller
        // asks it for text.
        initData();
        initView();
    }

    /**
     * 填充的layout
     */
    @LayoutRes
    public abstract int inflateLayout();

    /**
     * init util
     */
    public void initData() {
        mIndexUtils = new IndexOperationUtils();
    }

    /**
     * init findViews
     */
    public void initView() {
        // Inflates the subclass layout into this view; every id looked up below must exist in that
        // layout or the field stays null and setDataByTime will throw.
        mRootView = inflate(getContext(), inflateLayout(), this);
        mOpenTv = mRootView.findViewById(R.id.index_open_tv);
        mHighTv = mRootView.findViewById(R.id.index_high_tv);
        mLowTv = mRootView.findViewById(R.id.index_low_tv);
        mCloseTv = mRootView.findViewById(R.id.index_close_tv);
        mLimitTv = mRootView.findViewById(R.id.index_limit_tv);
        mAmplitudeTv = mRootView.findViewById(R.id.index_amplitude_tv);
        mVolTv = mRootView.findViewById(R.id.index_vol_tv);
        mPriceTv = mRootView.findViewById(R.id.index_price_tv);
        mTimeTv = mRootView.findViewById(R.id.index_time_tv);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach the helper is null, so setDatas or setDataByTime called on a detached view
        // throws a NullPointerException.
        mIndexUtils = null;
    }

    /**
     * 根据数据显示
     */
    public void setDatas(@NonNull KlineBean.DataBean data, @Nullable KlineBean.DataBean pre, KLineTimeFlag klineTimeFlag) {
        // The helper keeps these references rather than copies, so later changes to the beans show
        // up on the next refresh.
        mIndexUtils.setDatas(data, pre);
        setDataByTime(klineTimeFlag);
    }

    /**
     * 根据时间设置index的显示，切换指标的时候会调用
     */
    public void setDataByTime(KLineTimeFlag klineTimeFlag) {
        // Line chart mode shows only price, volume and time; every other mode shows the open,
        // high, low, close, change and amplitude set.
        if (klineTimeFlag == KLineTimeFlag.TIME) {
            setGone(mOpenTv);
            setGone(mHighTv);
            setGone(mLowTv);
            setGone(mCloseTv);
            setGone(mLimitTv);
            setGone(mAmplitudeTv);
            setVisible(mPriceTv);
            setVisible(mVolTv);
            setVisible(mTimeTv);
            mPriceTv.setText(mIndexUtils.getClose());
            mVolTv.setText(mIndexUtils.getVol());
            mTimeTv.setText(mIndexUtils.getTime());
        } else {
            setVisible(mOpenTv);
            setVisible(mHighTv);
            setVisible(mLowTv);
            setVisible(mCloseTv);
            setVisible(mLimitTv);
            setVisible(mAmplitudeTv);
            setGone(mPriceTv);
            setGone(mVolTv);
            setGone(mTimeTv);
            mOpenTv.setText(mIndexUtils.getOpen());
            mHighTv.setText(mIndexUtils.getHigh());
            mLowTv.setText(mIndexUtils.getLow());
            mCloseTv.setText(mIndexUtils.getClose());
            mLimitTv.setText(mIndexUtils.getLimit());
            mAmplitudeTv.setText(mIndexUtils.getAmplitude());
        }
    }

    private void setGone(View view) {
        // isShown also checks ancestors, so a view inside a hidden parent is reported as not shown
        // and keeps its current visibility here.
        if (view.isShown()) {
            view.setVisibility(GONE);
        }
    }

    private void setVisible(View view) {
        // When an ancestor is hidden this still sets VISIBLE, which is harmless, because isShown
        // is false for every child.
        if (!view.isShown()) {
            view.setVisibility(VISIBLE);
        }
    }
}
