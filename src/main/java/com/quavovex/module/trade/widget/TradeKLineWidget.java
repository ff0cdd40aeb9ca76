package com.quavovex.module.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavovex.module.trade.R;
import com.quavovex.www.module_kline.consumer.SimpleKLineBridge;
import com.quavovex.www.module_kline.consumer.SimpleKLineProcessor;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.ui.portrait.SimpleKLineView;
import com.quavovex.www.module_kline.utils.KLineDataManager;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;

import java.util.Arrays;
import java.util.List;

import app.trade.kline.KLineIntegerConsumer;
import app.trade.kline.KLineViewFunction;

/**
 * The folding price chart above a trade form: a title row that opens and closes it, a row of
 * periods and the line chart of the pair. It loads and follows the chart only while it is open
 * and its page is shown.
 */
public class TradeKLineWidget extends LinearLayout implements SimpleKLineBridge {

    private static final List<KLineTimeFlag> PERIODS = Arrays.asList(
            KLineTimeFlag.MIN15, KLineTimeFlag.HOUR1, KLineTimeFlag.HOUR4, KLineTimeFlag.DAY);

    private TextView mTitleView;
    private ImageView mArrowView;
    private View mContentLayout;
    private SuperRecyclerView mPeriodView;
    private StatefulLayout mStatefulLayout;
    private SimpleKLineView mKLineView;

    private String mSymbol;
    private String mCurrency;
    private boolean mIsShow;
    private boolean mIsOpen;
    private int mPeriodIndex;
    /**
     * Whether this widget holds the (single, shared) K-line stream, so it stops only its own.
     */
    private boolean mIsFollowing;

    public TradeKLineWidget(Context context) {
        this(context, null);
    }

    public TradeKLineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.btr_widget_trade_kline, this);
        mTitleView = findViewById(R.id.trade_kline_title_tv);
        mArrowView = findViewById(R.id.trade_kline_arrow_iv);
        mContentLayout = findViewById(R.id.trade_kline_content_layt);
        mPeriodView = findViewById(R.id.trade_kline_period_rv);
        mStatefulLayout = findViewById(R.id.trade_kline_stateful_layout);
        mKLineView = findViewById(R.id.trade_kline_view);

        mPeriodView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mPeriodView.initView(new KLineViewFunction(this));
        mPeriodView.initData(PERIODS);

        findViewById(R.id.trade_kline_title_layt).setOnClickListener(v -> {
            mIsOpen = !mIsOpen;
            updateOpenState();
        });
        updateOpenState();
    }

    /**
     * Shows the chart of the pair under the given title; isShow says whether its page is in front,
     * and only then the chart is loaded.
     */
    public void refresh(String symbol, String currency, String name, boolean isShow) {
        mSymbol = symbol;
        mCurrency = currency;
        mIsShow = isShow;
        mTitleView.setText(name);
        refresh();
    }

    /**
     * Loads the chart again for the last pair, or stops it when it is closed or not in front.
     */
    public void refresh() {
        if (mIsOpen && mIsShow && !TextUtils.isEmpty(mSymbol) && !TextUtils.isEmpty(mCurrency)) {
            requestKLine();
        } else {
            stopFollowing();
        }
    }

    /**
     * Folds the chart and stops following it, as when the page is left.
     */
    public void closeView() {
        mIsOpen = false;
        mIsShow = false;
        updateOpenState();
    }

    public SuperViewHolder createPeriodHolder(ViewGroup parent) {
        PeriodHolder holder = new PeriodHolder(parent);
        holder.setOnItemClickListener(new KLineIntegerConsumer(this));
        return holder;
    }

    public void onTimeFlagSelected(Integer position) {
        if (position == null || position < 0 || position >= PERIODS.size()) {
            return;
        }
        mPeriodIndex = position;
        mPeriodView.notifyDataSetChanged();
        refresh();
    }

    private void updateOpenState() {
        mContentLayout.setVisibility(mIsOpen ? VISIBLE : GONE);
        mArrowView.setRotation(mIsOpen ? 180 : 0);
        refresh();
    }

    @Override
    public String getTokenPair() {
        return mSymbol + "_" + mCurrency;
    }

    @Override
    public SimpleKLineView getKLineView() {
        return mKLineView;
    }

    @Override
    public StatefulLayout getKLineLayout() {
        return mStatefulLayout;
    }

    @Override
    public void requestKLine() {
        String period = PERIODS.get(mPeriodIndex).getValue();
        mIsFollowing = true;
        KLineDataManager.getInstance().getKlineData(mSymbol, mCurrency, period, new KLineDataManager.KLineCallBack() {
            @Override
            public void httpsCallBack(List<RawDataItem> data) {
                SimpleKLineProcessor.httpsCallBack(TradeKLineWidget.this, data);
            }

            @Override
            public void httpsFailed() {
                SimpleKLineProcessor.httpsFailed(TradeKLineWidget.this);
            }

            @Override
            public void networkCallBack(List<RawDataItem> data) {
                SimpleKLineProcessor.networkCallBack(TradeKLineWidget.this, data);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopFollowing();
    }

    private void stopFollowing() {
        if (mIsFollowing) {
            mIsFollowing = false;
            KLineDataManager.getInstance().unregisterKLine();
        }
    }

    private class PeriodHolder extends SuperViewHolder<KLineTimeFlag> {
        private final TextView mPeriodTextView;

        PeriodHolder(ViewGroup parent) {
            super(parent, R.layout.btr_item_trade_kline_period);
            mPeriodTextView = itemView.findViewById(R.id.trade_kline_period_tv);
        }

        @Override
        public void updateItem(KLineTimeFlag flag) {
            mPeriodTextView.setText(flag.getValue());
            mPeriodTextView.setSelected(PERIODS.indexOf(flag) == mPeriodIndex);
        }
    }
}
