package com.quavovex.www.module_kline.ui.drawlayoutkline;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.kline.KLineView;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.networkmonitor.MonitorListener;
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.consumer.KLineBridge;
import com.quavovex.www.module_kline.consumer.KLineDataConsumer;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.ui.indexset.IndicatorSettingsListActivity;
import com.quavovex.www.module_kline.utils.KLineDataManager;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.quavovex.www.module_kline.widget.kline.indexoption.BaseIndexOptionView;
import com.quavovex.www.module_kline.widget.kline.indexoption.LandscapeIndexOptionView;
import com.quavovex.www.module_kline.widget.tickerindex.LandscapeTickerView;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Landscape K-line screen for one token pair. It serves as the KLineBridge that KLineDataConsumer
 * fills, and it reloads data whenever the screen resumes, the socket service starts, the period
 * changes or the pair changes.
 */
public class KLineLandscapeFragment extends RxBaseFragment implements KLineBridge, View.OnClickListener, MonitorListener {
    public KLineView kLineView;
    public KLineSettings kLineSettings;
    public StatefulLayout kLineLayout;
    private QuavovexProduct product;

    private boolean mIsTagPriceKLine;
    private String mTokenPair;

    private OnDrawerClick mOnDrawerClick;
    public LandscapeIndexOptionView landscapeIndexOptionView;
    /**
     * 横屏行情视图
     */
    public LandscapeTickerView landscapeTickerView;
    /**
     * forward and reverse 翻转K线
     */
    public ImageView reverseKLineView;

    /**
     * 交易对图标
     */
    public ImageView landTokenIconImage;
    /**
     * 交易对名称：现货显示币种别名，合约显示合约标题
     */
    public TextView landTokenNameTv;
    /**
     * 计价币种，形如 "/USDT"，仅现货显示
     */
    public TextView landTokenCurrencyTv;

    /**
     * 合约下显示 标记价格/市场价格
     */
    public TextView landTokenSubtitle;

    /**
     * 上报切换K线周期事件
     */
    public void Shence() {
        // The stored time interval is an index, and KLineTimeFlag turns it into the period string
        // that is reported. The same mapping is used in resetKline.
        String period = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());
        ShenCeUtils.trackChangeKGraph(getContext(),
                mTokenPair,
                mTokenPair,
                period);
    }


    @Override
    public void bindView() {
        super.bindView();

        landscapeIndexOptionView = (LandscapeIndexOptionView) v(R.id.landscape_index_option_view);
        landscapeTickerView = (LandscapeTickerView) v(R.id.land_ticker_view);

        landTokenIconImage = (ImageView) v(R.id.land_token_icon_img);
        landTokenNameTv = (TextView) v(R.id.land_token_name_tv);
        landTokenCurrencyTv = (TextView) v(R.id.land_token_currency_tv);

        landTokenSubtitle = (TextView) v(R.id.land_token_subtitle);

        kLineView = (KLineView) v(R.id.kLineView);
        kLineLayout = (StatefulLayout) v(R.id.kLineLayout);
        //退出按钮
        v(R.id.landscape_quit_img).setOnClickListener(this);
        //反转K线按钮
        reverseKLineView = (ImageView) v(R.id.reverseKLineView);
        reverseKLineView.setOnClickListener(this);
        //设置按钮
        v(R.id.settingsKLineView).setOnClickListener(this);
    }


    @Override
    public void change(boolean socketServiceStart) {
        // Only a start of the socket service triggers a reload. A stop leaves the chart as it is.
        if (!socketServiceStart) {
            return;
        }
        resetKline();
    }


    /**
     * 切换交易对
     */
    public void changeTokenPair(String tokenPair) {
        // The order matters. The pair and product are set first because viewBindTokenPair,
        // initChartView and resetKline all read mTokenPair and product.
        mTokenPair = tokenPair;
        //更新：交易对对应的产品
        product = QuavovexProduct.Companion.getInstance(tokenPair);
        viewBindTokenPair();
        initChartView();
        resetKline();
        Shence();
    }

    @Override
    public TradeEnumType.AccountType getAccountType() {
        return product.getAccountType();
    }

    @Override
    public boolean getIsTagPriceKLine() {
        return mIsTagPriceKLine;
    }

    @Override
    public StatefulLayout getKLineLayout() {
        return kLineLayout;
    }

    @Override
    public KLineSettings getKLineSettings() {
        return kLineSettings;
    }

    @Override
    public KLineView getKLineView() {
        return kLineView;
    }

    @Override
    public int getLayoutId() {
        // Fullscreen is set here because getLayoutId is called before the layout is inflated. This
        // means getActivity() must already be attached at that point.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        return R.layout.kl_fragment_kline_landscape;
    }

    @Override
    public QuavovexProduct getProduct() {
        return product;
    }

    @Override
    public String getTokenPair() {
        return mTokenPair;
    }

    @Override
    public void initData() {
        // The arguments must come from newInstance. Without them getArguments() is null, and a
        // missing pair makes product lookup and resetKline's split fail.
        mTokenPair = getArguments().getString(FRAG_KEY_INTENT_CODE);
        mIsTagPriceKLine = getArguments().getBoolean(FRAG_KEY_IS_TAG);
        product = QuavovexProduct.Companion.getInstance(mTokenPair);
    }


    public void initListener() {
        KLineDataConsumer.initLoadMoreListener(this);
        // The listener is posted so that it is attached after the current message. This lets the
        // option view finish its own setup before selector callbacks reach the chart.
        new Handler().post(() -> {
            landscapeIndexOptionView.setOnSelectorChangeListener(new BaseIndexOptionView.OnSelectorChangeListener() {
                @Override
                public void onIndexChange(IndexFlag indexFlag) {
                    KLineGlobalSetting setting = KLineGlobalSetting.Companion.get();
                    setting.setIndicatorName(indexFlag.getValue());
                    kLineSettings.setOtherIndicator(indexFlag.getValue());
                    kLineView.notifyDataSetChanged();
                }

                @Override
                public void onLineChange(KlineIndexFlag klineIndexFlag) {
                    KLineGlobalSetting setting = KLineGlobalSetting.Companion.get();
                    /**
                     * 1. 记录主图指标
                     * 2. 非分时图下，应用到K线视图
                     */
                    setting.setMainIndicatorName(klineIndexFlag.getValue());
                    // An interval of 0 is the time-sharing chart. The main indicator is still
                    // recorded for later, but it is applied to the view only when the interval is
                    // greater than 0.
                    int interval = setting.getTimeInterval();

                    if (interval > 0) {
                        //非分时图下设置主线
                        kLineSettings.setMainIndicator(klineIndexFlag.getValue());
                        kLineView.notifyDataSetChanged();
                    }
                }

                @Override
                public void onTimeChange(KLineTimeFlag klineTimeFlag) {
                    KLineGlobalSetting setting = KLineGlobalSetting.Companion.get();
                    // The global interval is updated before the style and the reload, because both
                    // Shence and resetKline read it back from KLineGlobalSetting.
                    setting.setTimeInterval(klineTimeFlag.getIndex());
                    kLineSettings.setKLineStyle(setting.getTimeInterval());
                    Shence();
                    resetKline();
                }

            });
        });
    }


    @Override
    public void initToolbar() {
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // kLineView must already be bound by bindView, because KLineSettings wraps it.
        kLineSettings = new KLineSettings(kLineView);
        kLineSettings.showMainViewOnly(mIsTagPriceKLine);


        // The saved direction drives both the layout and the selected state of the reverse icon,
        // so the two stay in step.
        boolean forward = kLineSettings.readKLineDirection();
        kLineView.refreshLayout(forward);
        //set reverse icon view
        kLineView.setReverseYAxisIconView(reverseKLineView);
        reverseKLineView.setSelected(forward);
        //判断是否是标记价格的k线图
        if (mIsTagPriceKLine) {
            //标记价格下，不显示 画线状态按钮
            v(R.id.draw_icon_iv).setVisibility(View.GONE);
            // This cast assumes the icon's parent is a LinearLayout. On the mark-price chart the
            // drawing button is hidden, so the icon receives the 12dp start margin instead.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) landTokenIconImage.getLayoutParams();
            //边距为 12dp
            layoutParams.setMarginStart(ScreenUtils.dp2px(mActivity, 12));
            landTokenIconImage.setLayoutParams(layoutParams);
        } else {
            // Drawing and pair-title clicks are wired only for the non mark-price chart. All four
            // views open the drawer through onDrawerClick(true).
            v(R.id.draw_icon_iv).setOnClickListener(this);
            landTokenCurrencyTv.setOnClickListener(this);
            landTokenIconImage.setOnClickListener(this);
            landTokenNameTv.setOnClickListener(this);
        }
    }


    @Override
    public boolean showOtherIndicator() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.draw_icon_iv == v.getId()
                || R.id.land_token_icon_img == v.getId()
                || R.id.land_token_name_tv == v.getId()
                || R.id.land_token_currency_tv == v.getId()) {
            //画线
            if (mOnDrawerClick != null) {
                mOnDrawerClick.onDrawarClick(true);
            }
        } else if (R.id.landscape_quit_img == v.getId()) {
            //退出横屏
            mActivity.finish();
        } else if (v.getId() == R.id.reverseKLineView) {
            // The stored direction is read again on each click, toggled, saved, and then applied
            // to the view and the icon. The saved value stays the source of truth.
            boolean currentDirection = kLineSettings.readKLineDirection();
            /**
             * 点击事件：
             * 1.更新 K线视图方向， 真正布局上的方向
             * 2.记录: 记录正确的KLine方向
             */
            kLineSettings.saveKLineDirection(!currentDirection);
            kLineView.refreshLayout(!currentDirection);
            reverseKLineView.setSelected(!currentDirection);
        } else if (v.getId() == R.id.settingsKLineView) {
            IndicatorSettingsListActivity.Companion.start(requireActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        //unregister
        KLineDataManager.getInstance().unregisterKLine();
        NetworkMonitor.Companion.getINSTANCE().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新数据
        resetKline();
        NetworkMonitor.Companion.getINSTANCE().addListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every return to the foreground, so a new selector listener and
        // load-more listener are installed each time.
        viewBindTokenPair();
        initListener();
        initChartView();
    }

    private void initChartView() {
        // Price precision comes from the pair, so this must run again after every pair change, as
        // changeTokenPair does.
        kLineSettings.setPriceFraction(mTokenPair);
        //设置 本地涨跌颜色
        kLineSettings.setLocalRiseFallColor();

        KLineGlobalSetting setting = KLineGlobalSetting.Companion.get();
        landscapeIndexOptionView.useKLineGlobalSetting();
        //apply
        kLineSettings.setKLineStyle(setting.getTimeInterval());
    }

    @Override
    public void requestKLine() {
        resetKline();
    }

    public interface OnDrawerClick {
        void onDrawarClick(boolean enable);
    }

    public void setOnDrawerClick(final OnDrawerClick onDrawerClick) {
        mOnDrawerClick = onDrawerClick;
    }


    public void resetKline() {
        // mTokenPair must contain "/". code[1] is read without any check, so a pair with no slash
        // throws here.
        kLineLayout.onLoading(0);
        String[] code = mTokenPair.split("/");
        String period = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());
        // A mark-price chart asks for the quote with "TAGPRICE" appended. For example, "ETH/USDT"
        // requests base "ETH" and quote "USDTTAGPRICE".
        KLineDataManager.getInstance().getKlineData(code[0], code[1] + (mIsTagPriceKLine ? "TAGPRICE" : ""), period,
                new KLineDataManager.KLineCallBack() {
                    @Override
                    public void httpsCallBack(List<RawDataItem> list) {
                        KLineDataConsumer.httpsCallBack(KLineLandscapeFragment.this, list);
                        // The HTTP list is treated as ordered oldest first, so its last item holds
                        // the latest close. An empty list would throw here.
                        updateTagPriceIfNeed(list.get(list.size() - 1).Close);
                    }

                    @Override
                    public void httpsFailed() {
                        KLineDataConsumer.httpsFailed(KLineLandscapeFragment.this);
                    }

                    @Override
                    public void networkCallBack(List<RawDataItem> list) {
                        KLineDataConsumer.networkCallBack(KLineLandscapeFragment.this, list);
                        // The socket update takes its price from index 1, so the list must hold at
                        // least two items.
                        updateTagPriceIfNeed(list.get(1).Close);
                    }
                });
    }


    /**
     * validate to update tag price every time update klineview
     */
    private void updateTagPriceIfNeed(float price) {
        if (mIsTagPriceKLine) {
            // The ticker price is overwritten only on the mark-price chart. On the market-price
            // chart the ticker keeps its own feed.
            landscapeTickerView.updatePrice(price + "");
        }
    }


    private static final String FRAG_KEY_INTENT_CODE = "intent_code";
    private static final String FRAG_KEY_IS_TAG = "is_tag_price_kline";

    public static KLineLandscapeFragment newInstance(@NonNull String tokenPair, boolean isTagPriceKLine) {
        Bundle args = new Bundle();
        args.putString(FRAG_KEY_INTENT_CODE, tokenPair);
        args.putBoolean(FRAG_KEY_IS_TAG, isTagPriceKLine);
        KLineLandscapeFragment fragment = new KLineLandscapeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void viewBindTokenPair() {
        // Empty pairs and pairs without "/" leave the header unchanged, because the split below
        // needs both the base and the quote.
        if (TextUtils.isEmpty(mTokenPair)) {
            return;
        }
        /**
         * we need code like "ETH/USDT"
         */
        if (!mTokenPair.contains("/")) {
            return;
        }

        // Contract accounts show a titled name and a mark or market subtitle, and hide the
        // "/quote" view. Spot accounts show the aliased symbol plus "/" and the currency.
        if (getAccountType() == TradeEnumType.AccountType.CONTRACT ||
                getAccountType() == TradeEnumType.AccountType.CONTRACT_COIN) {
            landTokenCurrencyTv.setVisibility(View.GONE);
            landTokenNameTv.setText(getString(R.string.title_contract, product.getDisplayName(mTokenPair)));
            landTokenSubtitle.setVisibility(View.VISIBLE);
            /**
             * they are sharing kline view controller,
             * but kline page view has two different titles to show,
             * 1. mark price ;
             * 2. market price ;
             */
            if (mIsTagPriceKLine) {
                landTokenSubtitle.setText(R.string.mark_price);
            } else {
                landTokenSubtitle.setText(R.string.market_price);
            }
        } else {
            landTokenSubtitle.setVisibility(View.GONE);

            String displayName = product.getSymbol(mTokenPair);
            String aliasSymbol = AliasManager.getAliasSymbol(displayName);

            landTokenNameTv.setText(aliasSymbol);
            landTokenCurrencyTv.setVisibility(View.VISIBLE);
            landTokenCurrencyTv.setText(String.format("%s%s", "/", product.getCurrency(mTokenPair)));
        }

        landscapeTickerView.setTokenPair(mTokenPair, product, mIsTagPriceKLine);
        //加载币种图标
        Glide.with(mActivity)
                .load(product.getCoinIconUrl(mTokenPair))
                .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(landTokenIconImage);
    }
}
