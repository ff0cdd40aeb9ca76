package com.quavovex.module.trade.bot.home.child.hedge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.dialog.HedgeProfitExtractPopup;
import com.quavovex.module.trade.bot.home.child.hedge.dialog.TerminateHedgeDialog;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.view.CoinNameView;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.utils.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import hedge.bindings.HedgeDetailConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * Screen for one hedge bot order, with a detail tab and a record tab, plus share, stop and
 * profit-extract actions; the order type picks whether the order is live (0) or history (1).
 */
@SuppressLint({"CheckResult"})
public class HedgeDetailActivity extends RxBaseActivity {
    private static final String COIN_PAIR = "coinPair";
    private static final String COIN_SYMBOL = "coinSymbol";
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_TYPE = "orderType";
    private static final String RUN_TIME = "runTime";
    private static final String TOTAL_RATE = "totalRate";
    private static final String YEAR_RATE = "yearRate";
    private EnableAlphaButton closeOrderButton;
    private String coinPair;
    private TextView extractProfitButton;
    private boolean isHistory;
    private String orderId;
    private ImageView shareImageView;
    private TabLayout tabLayout;
    private CoinNameView titleTextView;
    private ViewPager2 viewPager2;
    // Tab titles, resolved once per instance from the application context; the array length also
    // fixes the page count, so adding a title needs a matching branch in createFragment.
    private final String[] titles = {BaseApplication.getContext().getString(R.string.btr_bot_detail), QuavovexBaseApplication.getInstance().getString(R.string.btr_bot_record)};

    // Inner class so createFragment can read orderId and isHistory, which are set in initData
    // before the adapter is attached in initViews.
    public final class ViewPagerAdapter extends FragmentStateAdapter {
        public ViewPagerAdapter(@NonNull @NotNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @NotNull
        @Override
        public Fragment createFragment(int index) {
            // Position 0 is the detail tab; every other position falls through to the record
            // fragment, so a third title would show a second record tab.
            if (index == 0) {
                HedgeDetailFragment detailFragment = HedgeDetailFragment.newInstance(orderId);
                // The detail fragment is told whether the order is history, since it is built only
                // from the order id.
                detailFragment.setHistory(isHistory);
                return detailFragment;
            } else {
                return HedgeRecordFragment.newInstance(orderId);
            }
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }
    }

    // Only entry point that fills every extra this screen reads; the rates and run time are passed
    // through as display strings for the share popup.
    public static void start(Context context, String orderId, String coinSymbol, String coinPair, String totalRate, String yearRate, String runTime, int orderType) {
        Intent starter = new Intent(context, HedgeDetailActivity.class);
        starter.putExtra(ORDER_ID, orderId);
        starter.putExtra(COIN_SYMBOL, coinSymbol);
        starter.putExtra(COIN_PAIR, coinPair);
        starter.putExtra(TOTAL_RATE, totalRate);
        starter.putExtra(YEAR_RATE, yearRate);
        starter.putExtra(RUN_TIME, runTime);
        starter.putExtra(ORDER_TYPE, orderType);
        context.startActivity(starter);
    }

    @Override
    public void bindView() {
        shareImageView = v(R.id.shareImageView);
        shareImageView.setVisibility(View.VISIBLE);
        titleTextView = v(R.id.titleTextView);
        closeOrderButton = v(R.id.closeOrderButton);
        extractProfitButton = v(R.id.extractProfitButton);
        tabLayout = v(R.id.tabLayout);
        viewPager2 = v(R.id.viewPager2);
    }

    public String getCoinSymbol() {
        return PairUtils.getSymbol(coinPair);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_hedge_detail;
    }

    @Override
    public void initData() {
        Intent starter = getIntent();
        // Read from getIntent() again, which returns the same intent as starter.
        orderId = getIntent().getStringExtra(ORDER_ID);
        coinPair = starter.getStringExtra(COIN_PAIR);
        // A missing order type defaults to 0, which shows the live-order buttons.
        int orderType = starter.getIntExtra(ORDER_TYPE, 0);
        // Only type 1 counts as history; any other value is treated as live by the detail
        // fragment.
        isHistory = orderType == 1;

        titleTextView.setPairText(coinPair);

        // Types other than 0 and 1 leave both buttons at their layout visibility.
        if (orderType == 1) {
            closeOrderButton.setVisibility(View.GONE);
            extractProfitButton.setVisibility(View.GONE);
        } else if (orderType == 0) {
            closeOrderButton.setVisibility(View.VISIBLE);
            extractProfitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolBar() {
        if (SharedStatusUtils.isLightMode()) {
            StatusBarUtils.StatusBarLightMode(this);
        }
    }

    @Override
    public void initViews(Bundle saveInstance) {
        shareImageView.setOnClickListener(v -> {
            Intent intent = getIntent();
            HedgeSharePop pop = new HedgeSharePop(this);
            // Share values are read from the intent on each tap rather than cached, so they always
            // match the extras this screen was started with.
            pop.show(intent.getStringExtra(TOTAL_RATE), intent.getStringExtra(YEAR_RATE), intent.getStringExtra(RUN_TIME));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        closeOrderButton.setOnClickListener(v -> {
            TerminateHedgeDialog dialog = TerminateHedgeDialog.show(this);
            // The stop dialog shows the coin symbol taken from the pair, not the full pair.
            dialog.initData(PairUtils.getSymbol(coinPair));
            dialog.setOnConfirmListener(new HedgeDetailConsumer(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        extractProfitButton.setOnClickListener(v -> {
            HedgeProfitExtractPopup popup = new HedgeProfitExtractPopup(this);
            popup.setOrderId(orderId);
            new XPopup.Builder(mContext).asCustom(popup).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewPager2.setAdapter(new ViewPagerAdapter(this));
        // The mediator needs the adapter already set so titles map to positions 0 and 1.
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(titles[position]))
                .attach();
    }

    // Called back by the stop dialog's confirm consumer; the flag is passed to the close request
    // as given, and only a toast follows success, with no screen refresh here.
    public void confirmCloseOrder(Boolean bln) {
        HedgePresenter.closeHedgeOrder(orderId, bln)
                .subscribe(s -> toastShort(R.string.btr_stop_success), ErrorUtils::onFailure);
    }
}
