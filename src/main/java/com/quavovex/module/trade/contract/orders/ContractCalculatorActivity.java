package com.quavovex.module.trade.contract.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.CoinOptionPageAdapter;
import com.quavovex.module.trade.contract.calculator.CloseOutFragment;
import com.quavovex.module.trade.contract.calculator.ProfitAndLossFragment;
import com.quavovex.module.trade.contract.calculator.TargetedEquityFragment;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.utils.IndicatorLineUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Three-tab contract calculator: profit and loss, close-out, and target equity. Each tab is a
 * fragment inside a ViewPager.
 */
public class ContractCalculatorActivity extends RxBaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    public ArrayList<String> titles;
    private CoinOptionPageAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContractCalculatorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_contract_calculator_view;
    }

    @Override
    public void bindView() {
        tabLayout = (TabLayout) v(R.id.tab_layout);
        viewPager = (ViewPager) v(R.id.viewPager);

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void initData() {

        // The titles and the fragments must be added in the same order, because the pager adapter
        // pairs them by index.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add(mContext.getString(R.string.contract_profit_and_loss_text));//盈亏
        titles.add(mContext.getString(R.string.contract_close_out_text));//平仓
        titles.add(mContext.getString(R.string.contract_targeted_equity_text));//目标权益
        initFragment();
        adapter = new CoinOptionPageAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so no calculator fragment is torn down and input
        // kept in its views is not lost when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void initFragment() {
        fragments.add(ProfitAndLossFragment.newInstance());//盈亏
        fragments.add(CloseOutFragment.newInstance());//平仓
        fragments.add(TargetedEquityFragment.newInstance());//目标权益
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Posted to run after layout, so the indicator is adjusted once the tab views have their
        // measured sizes.
        tabLayout.post(() -> {
            IndicatorLineUtil.setIndicatorCalculer(tabLayout, 20, 0);
        });
    }
}
