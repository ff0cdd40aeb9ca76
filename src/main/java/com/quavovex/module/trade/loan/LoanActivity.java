package com.quavovex.module.trade.loan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.loan.newloanchild.LoanCrossFragment;
import com.quavovex.module.trade.loan.newloanchild.LoanFragment;
import com.quavovex.module.trade.loan.newloanchild.LoanIsolatedFragment;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.frank.www.base_library.helper.FragmentHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the cross and isolated loan pages in R.id.fl_parent; listFragment index 0 is cross and
 * index 1 is isolated, which checkToCross relies on.
 */
public class LoanActivity extends RxBaseActivity {

    private static final String KEY_PAIR = "PAIR";
    private static final String KEY_ACCOUNT_TYPE = "account_type";
    private static final String TAG = "LoanActivity";

    public List<Fragment> listFragment = new ArrayList<>();

    private int[] animArrL = {R.anim.slide_in_left, R.anim.slide_out_right};
    private int[] animArrR = {R.anim.slide_in_right, R.anim.slide_out_left};
    /**
     * True while the cross page is shown; it picks the transfer target for the menu button.
     */
    private boolean isCroll;

    private Fragment getCrossFragment() {
        if (mCrossFragment == null) {
            mCrossFragment = LoanCrossFragment.newInstance();
        }
        String pair = getIntent().getStringExtra(KEY_PAIR);
        // A bare coin (no "_" or "/") preselects the cross page coin; anything else is ignored.
        if (!TextUtils.isEmpty(pair) && !pair.contains("_") && !pair.contains("/")) {
            mCrossFragment.setMCoinSymbol(pair);
        }
        return mCrossFragment;
    }

    private Fragment getIsolatedFragment() {
        if (mIsolatedFragment == null) {
            mIsolatedFragment = LoanIsolatedFragment.newInstance();
        }
        String pair = getIntent().getStringExtra(KEY_PAIR);
        // Only "A/B" style pairs reach the isolated page.
        if (!TextUtils.isEmpty(pair) && pair.contains("/")) {
            mIsolatedFragment.setMTokenPair(pair);
        }
        return mIsolatedFragment;
    }

    /**
     * Returns the pair only when it splits on "/" into exactly two parts, e.g. "BTC/USDT";
     * otherwise null.
     */
    private static String isAvailablePair(String pair) {
        if (TextUtils.isEmpty(pair)) {
            return null;
        }
        if (!pair.contains("/")) {
            return null;
        }
        String[] split = pair.split("/");
        if (split.length != 2) {
            return null;
        }
        return pair;
    }

    // 选择入口Activity，含币对 交易账户
    public static void start(Context context, @NonNull String pair, int accountType) {
        UmengUtils.OnEvent("ymtj_ggjy_jkym_start_234787234");
        Intent starter = new Intent(context, LoanActivity.class);
        starter.putExtra(KEY_PAIR, pair);
        starter.putExtra(KEY_ACCOUNT_TYPE, accountType);
        context.startActivity(starter);
    }

    @Override
    public void bindView() {
        super.bindView();
        TextView title = (TextView) v(R.id.nav_title);
        title.setText(R.string.loan_loan);
        v(R.id.nav_back).setOnClickListener(this::onViewClicked);
        v(R.id.nav_bar_layt).setBackgroundColor(ContextCompat.getColor(this,R.color.bg_page));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan;
    }

    @Override
    public void initData() {
        // Order matters: checkToCross switches by these indices.
        listFragment.add(getCrossFragment());
        listFragment.add(getIsolatedFragment());

        // 是否一开始就进入 全仓
        accountType = getIntent().getIntExtra(KEY_ACCOUNT_TYPE, TradeEnumType.AccountType.MARGIN.getFlag());
        isCroll = TradeEnumType.AccountType.isMarginCross(accountType);
        if (isCroll) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), mCrossFragment, R.id.fl_parent);
        } else {
            // 默认进入 逐仓
            FragmentHelper.replaceFragment(getSupportFragmentManager(), mIsolatedFragment, R.id.fl_parent);
        }
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    public LoanCrossFragment mCrossFragment;
    public LoanIsolatedFragment mIsolatedFragment;

    public ImageView mMenuView;
    public int accountType;

    @Override
    public void initViews(Bundle savedInstanceState) {
        mMenuView = (ImageView) v(R.id.nav_menu_image);
        mMenuView.setImageResource(R.drawable.vector_transfer);
        mMenuView.setVisibility(View.VISIBLE);
        mMenuView.setOnClickListener((view) -> {
            if (isCroll) {
                // Cross transfer passes 128 and the current cross coin; isolated passes 4 and no
                // coin.
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 128, mCrossFragment.getMCoinSymbol());
            } else {
                // 逐仓
                QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(mContext, 4, "");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void initListener() {

    }

    /**
     * Keeps isCroll in step with the visible page; cross slides in from the left, isolated from
     * the right.
     */
    public void checkToCross(boolean crossIsRequestFocus) {
        this.isCroll = crossIsRequestFocus;
        if (crossIsRequestFocus) {
            FragmentHelper.switchFragmentWithAnim(getSupportFragmentManager(), listFragment, 0, R.id.fl_parent, animArrL);
        } else {
            FragmentHelper.switchFragmentWithAnim(getSupportFragmentManager(), listFragment, 1, R.id.fl_parent, animArrR);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Any new touch first clears the list focus flag; LoanRecyclerView sets it again when
            // the touch lands on it, since child dispatch runs after this line.
            LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears shared day rate state so the next open starts fresh.
        LoanFragment.clearShowDayRate();
    }

    @SensorsDataInstrumented
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.nav_back) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
