package com.quavovex.www.quavovex_library.widget.trade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.LandingPairBean;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.LandingPairsManager;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Card for a pair that is about to list, built from cached market data. It stays hidden until a
 * bean exists for the pair.
 */
@SuppressLint("CheckResult")
public class LandingPairWidget extends FrameLayout {

    private CoinImageView coinImageView;
    private SuperTextView coinNameTextView;
    private SuperTextView depositCoinTextView;
    private SuperTextView buyCurrencyTextView;
    private SuperTextView landingDateTextView;
    private LandingTimeWidget landingTimeWidget;

    public LandingPairWidget(@NonNull Context context) {
        this(context, null);
    }

    public LandingPairWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.widget_landing_pair, this);
        // Hidden by default, so a pair with no landing data shows nothing.
        setVisibility(View.GONE);

        coinImageView = findViewById(R.id.coinLogoImageView);
        coinNameTextView = findViewById(R.id.coinNameTextView);
        depositCoinTextView = findViewById(R.id.depositCoinTextView);
        buyCurrencyTextView = findViewById(R.id.buyCurrencyTextView);
        landingDateTextView = findViewById(R.id.landingDateTextView);
        landingTimeWidget = findViewById(R.id.landingTimeWidget);
    }

    private void onLandingPair(LandingPairBean.ResultBeanX.LandingPair bean) {
        setVisibility(View.VISIBLE);

        Context context = getContext();

        String pair = bean.pair;
        String coinSymbol = PairUtils.getSymbol(pair);
        String buySymbol = PairUtils.getCurrency(pair);

        // The listing moment is computed as server time plus the remaining time, so it does not
        // depend on the device clock.
        String landingDate = DateFormatUtils.format(new Date(bean.system_time + bean.time_left), "yyyy.MM.dd HH:mm");
        String alias = AliasManager.getAliasSymbol(coinSymbol);

        coinImageView.initView(coinSymbol);
        coinNameTextView.setSuperText(alias);
        depositCoinTextView.setSuperText(alias);

        buyCurrencyTextView.setSuperText(buySymbol);

        landingDateTextView.setSuperText(landingDate);

        // Only these quote currencies get a shortcut buy link. For any other currency the entry is
        // hidden. Because onLandingPair never makes it visible again, a reused widget keeps it
        // hidden.
        if (Arrays.asList("BTC", "ETH", "USDT").contains(buySymbol.toUpperCase())) {
            buyCurrencyTextView.setOnClickListener(v -> {
                if (AccountManager.getInstance().isLogin()) {
                    if (AccountManager.getInstance().getAccount().isChildAccount()) {
                        PromptDialog.show(context, R.string.account_child_account_no_support);
                    } else {
                        QuavovexRouter.getShortcutBuyService().startBuyPage(context, buySymbol.toUpperCase());
                    }
                } else {
                    QuavovexRouter.getQuavovexAccount().startLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            buyCurrencyTextView.setVisibility(View.GONE);
        }

        depositCoinTextView.setOnClickListener(v -> {
            if (AccountManager.getInstance().isLogin()) {
                QuavovexRouter.getQuavovexFundService().startRechargeActivity(context, null, coinSymbol);
            } else {
                QuavovexRouter.getQuavovexAccount().startLogin(context);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void cancelTimer() {
        landingTimeWidget.cancelTimer();
    }

    /**
     * The action first receives false when the card is shown. It receives true about 500 ms after
     * the countdown reaches zero, by which point the pair has already been removed from the cache.
     */
    public void initWidget(String pair, Consumer<Boolean> action) {
        MyLog.info("initWidget", pair);

        LandingPairBean.ResultBeanX.LandingPair bean = MarketDataManager.getInstance().getLandingPairBean(pair);

        if (bean != null) {
            onLandingPair(bean);
            action.accept(false);

            // Subtracts the time elapsed since the landing list was last updated, so the countdown
            // stays aligned with it. The +2 is in milliseconds.
            Long timeLeft = bean.time_left + 2 - (System.currentTimeMillis() - LandingPairsManager.getInstance().getUpDateTime());
            landingTimeWidget.init(timeLeft, l -> {
                // Ticks pass positive values, so this branch only runs once, on finish with 0.
                if (l <= 0) {
                    LandingPairsManager.getInstance().removeLandingPair(pair);
                    postDelayed(() -> action.accept(true), 500);
                }
            });
        }
    }
}
