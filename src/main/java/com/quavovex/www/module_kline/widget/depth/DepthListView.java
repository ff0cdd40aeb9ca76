package com.quavovex.www.module_kline.widget.depth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.dialog.OneBtnDialog;
import com.quavovex.www.quavovex_library.eventbus.GREventMsg;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.DepthBean;
import com.quavovex.www.quavovex_library.model.DepthModel;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class DepthListView extends BaseDepthView implements View.OnClickListener {

    private final String labelFormat = "%s(%s)";
    private final String progressFormatBuy = "%s %s%%";
    private final String progressFormatSell = "%s%% %s";
    private RecyclerView mDepthRv;
    private DepthListAdapter mAdapter;
    private TextView mBuyAccountTv;
    private TextView mSellAccountTv;
    private TextView mPriceTv;
    private ProgressBar mProgressBar;
    private TextView mProgressBuyTv;
    private TextView mProgressSellTv;
    private ImageView mIvInfo;

    public DepthListView(Context context) {
        super(context);
    }

    public DepthListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DepthListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private long mLastReportZeroExceptionTime = 0;
    private long mReportZeroExceptionCount = 0;

    public static class TempZeroBuyException extends Throwable {
        public TempZeroBuyException(@Nullable String message) {
            super(message);
        }
    }

    /**
     * Builds the model for the list and the buy/sell ratio bar from up to 20 levels per side. Runs
     * on the main thread and posts the view updates.
     */
    private void refreshDepthData(List<DepthBean> asks, List<DepthBean> bids) {
        DepthModel depthModel = new DepthModel();

        depthModel.setAsks(asks);
        depthModel.setBids(bids);

        // Sums the ask volume. A null entry ends the sum, and a volume that fails to parse adds
        // nothing.
        double askSum = 0;
        for (DepthBean bean : asks) {
            if (bean == null) {
                break;
            }
            try {
                askSum += Double.parseDouble(bean.getVolume());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        double bidSum = 0;
        for (DepthBean bean : bids) {
            if (bean == null) {
                break;
            }
            try {
                bidSum += Double.parseDouble(bean.getVolume());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Buy share of the total volume in percent. If both sums are 0 the result is NaN, so the
        // zero report below is skipped.
        double percent = bidSum / (bidSum + askSum) * 100;

        // Rounds half up, e.g. 62.5 gives 63. A NaN percent casts to 0.
        int progress = (int) (percent + 0.5);

        long currentTime = SystemClock.elapsedRealtime();
        // Report a zero buy ratio at most 3 times, no more often than every 5 seconds
        if (percent == 0 && (currentTime - mLastReportZeroExceptionTime) > 5000 && mReportZeroExceptionCount < 3) {
            try {
                // bids.get(0) and asks.get(0) throw on an empty side. The catch below then drops
                // the report without counting it.
                String str = mTokenPair + "," + channel + "," + bids.get(0).getDigit() + "," + asks.get(0).getDigit()
                        + "," + bidSum + "," + askSum + "," + bids + "|" + asks;
                CrashReportManager.report(new TempZeroBuyException(str));
                mLastReportZeroExceptionTime = currentTime;
                mReportZeroExceptionCount++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter and widgets are changed only inside post, so they run on the UI thread after
        // layout.
        post(() -> {
            mAdapter.notifyDatas(depthModel);
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(progress);
            mProgressBuyTv.setText(String.format(progressFormatBuy, getContext().getString(R.string.pending_type_in), progress));
            // The sell side is the remainder, so the two labels always add up to 100.
            mProgressSellTv.setText(String.format(progressFormatSell, 100 - progress, getContext().getString(R.string.pending_type_out)));
        });
    }

    /**
     * Reapplies the rise/fall colours and bar drawable from KResManager when a GREventMsg arrives.
     * It receives events only while the view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RGChangeEvent(GREventMsg msg) {
        mProgressBar.setProgressDrawable(getResources().getDrawable(KResManager.INSTANCE.getKlineDepthProgressBarRes()));
        mProgressBuyTv.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        mProgressSellTv.setTextColor(KResManager.INSTANCE.getTcFallColor());
    }

    /**
     * Sets the column headers for the product. The price unit is the part after "/" in mTokenPair,
     * or the amount unit when there is no "/".
     */
    public void initItemView(QuavovexProduct product) {
        String amountUnit = product.getAmountUnit(mTokenPair);

        if (product instanceof ContractProduct) {
            // Contract products always start in DEFAULT unit mode.
            mAdapter.setUnitType(UnitType.DEFAULT);
        }

        String[] split = mTokenPair.split("/");

        String priceUnit = split == null || split.length <= 1 ? amountUnit : split[1];

        String aliasAmount = AliasManager.getAliasSymbol(amountUnit);

        mBuyAccountTv.setText(String.format(labelFormat, getContext().getString(R.string.portrait_amount), aliasAmount));
        mSellAccountTv.setText(String.format(labelFormat, getContext().getString(R.string.portrait_amount), aliasAmount));
        mPriceTv.setText(String.format(labelFormat, getContext().getString(R.string.pending_price), priceUnit));
    }

    @Override
    public void initView() {
        mDepthRv = findViewById(R.id.depth_rv);
        mBuyAccountTv = findViewById(R.id.depth_buy_amount);
        mSellAccountTv = findViewById(R.id.depth_sell_amount);
        mPriceTv = findViewById(R.id.depth_price_tv);
        mProgressBar = findViewById(R.id.view_progress_bar);
        mProgressBuyTv = findViewById(R.id.tv_progress_buy);
        mProgressSellTv = findViewById(R.id.tv_progress_sell);
        mIvInfo = findViewById(R.id.iv_info);

        // Nested scrolling is off so that the list does not take scroll gestures from its parent.
        mAdapter = new DepthListAdapter(getContext());
        mDepthRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mDepthRv.setFocusable(false);
        mDepthRv.setNestedScrollingEnabled(false);
        mDepthRv.setAdapter(mAdapter);

        // Same styling as RGChangeEvent, so the first draw matches the current colour scheme.
        mProgressBar.setProgressDrawable(getResources().getDrawable(KResManager.INSTANCE.getKlineDepthProgressBarRes()));
        mProgressBuyTv.setTextColor(KResManager.INSTANCE.getTcRiseColor());
        mProgressSellTv.setTextColor(KResManager.INSTANCE.getTcFallColor());

        // The bar and the info icon both open the ratio explanation dialog.
        mProgressBar.setOnClickListener(this);
        mIvInfo.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow. Registering twice without detaching
        // would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Toggles the unit mode in the adapter and relabels the amount columns with the quote
        // symbol.
        if (R.id.depth_buy_amount == v.getId() || R.id.depth_sell_amount == v.getId()) {
            mAdapter.changeUnitType();
            String symbol = AliasManager.getAliasSymbol(getSplit()[1]);
            mBuyAccountTv.setText(String.format(labelFormat, getContext().getString(R.string.portrait_amount), symbol));
            mSellAccountTv.setText(String.format(labelFormat, getContext().getString(R.string.portrait_amount), symbol));
        } else if (R.id.view_progress_bar == v.getId() || R.id.iv_info == v.getId()) {
            OneBtnDialog dialog = new OneBtnDialog(getContext());
            dialog.setContent(getContext().getString(R.string.bug_sell_ratio_tip)).show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDatas(DepthModel model, String tokenPair) {
        String[] split = getSplit();

        int digit = product.getPriceDigits(split[0], split[1]);

        // One single-thread executor keeps fetches in order, so an older snapshot cannot be posted
        // after a newer one.
        ExecutorUtils.getProcessDeepDataSingleExecutor().execute(() -> {
            List<DepthBean> asks = DeepDataManager.getInstance().getAskListNew(tokenPair, digit, 20, false, false, null);
            // Same call as for asks, but the fifth argument is true, which selects the bid side.
            List<DepthBean> bids = DeepDataManager.getInstance().getAskListNew(tokenPair, digit, 20, false, true, null);

            // refreshDepthData touches view state, so it is moved back to the main thread.
            HandlerManager.getMainHandler().post(() -> refreshDepthData(asks, bids));
        });

    }

    /**
     * Display modes the adapter switches between. DEFAULT is 0 and CURRENCY is 1.
     */
    @IntDef({UnitType.DEFAULT, UnitType.CURRENCY})
    public @interface UnitType {
        int DEFAULT = 0;
        int CURRENCY = 1;
    }

    @Override
    public int setLayout() {
        return R.layout.kl_widget_depth_list;
    }
}
