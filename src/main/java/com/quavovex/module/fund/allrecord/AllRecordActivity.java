package com.quavovex.module.fund.allrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.allrecord.child.RecordChildFragment;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.google.android.material.tabs.TabLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with two record tabs: tab 0 lists deposits and tab 1 lists withdrawals, each shown by its
 * own RecordChildFragment.
 */
public class AllRecordActivity extends RxBaseActivity implements AllRecordConstract.View {

    public static final String KEY_CODE = "code";
    public ImageView navBack;
    public TextView navTitle;
    public TabLayout tabLayout;
    public FrameLayout allRv;
    public ViewPager allViewPager;
    private int index = 0;
    private AllRecordAdapter adapter;
    private List<Fragment> fragments;
    private String[] titles;
    private String json;

    /**
     * The code picks the tab opened first, 0 or 1. The "json" extra is never set here, so callers
     * that need confirmation counts must add it themselves.
     */
    public static void start(Context context, int code) {
        Intent intent = new Intent(context, AllRecordActivity.class);
        intent.putExtra(KEY_CODE, code);
        context.startActivity(intent);
    }

    private void initDatas() {
        fragments = new ArrayList<>();
        // Only the first tab receives the json map. Tab 1 gets an empty string, so its adapter has
        // no map and never shows confirmation progress.
        fragments.add(RecordChildFragment.newInstance(0, json));
        fragments.add(RecordChildFragment.newInstance(1, ""));
        titles = getResources().getStringArray(R.array.allRecordTabs);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        navBack = (ImageView) v(R.id.nav_back, v -> finish());
        navTitle = (TextView) v(R.id.nav_title);
        tabLayout = (TabLayout) v(R.id.include_tab);
        allRv = (FrameLayout) v(R.id.all_empty);
        allViewPager = (ViewPager) v(R.id.all_viewpager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_record;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to tab 0. A value outside 0..1 is passed straight to
        // setCurrentItem.
        index = intent.getIntExtra(KEY_CODE, 0);
        json = intent.getStringExtra("json");
        // This must run before the adapter is built and before initViews, because both read
        // fragments and titles.
        initDatas();
        adapter = new AllRecordAdapter(getSupportFragmentManager(), fragments, titles);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 takes the theme color and every other tab takes the error color, matching
                // the amount colors used in RecordChildAdapter.
                if (tab.getPosition() == 0) {
                    tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tc_theme));
                    tabLayout.setTabTextColors(getResources().getColor(R.color.tc_second), getResources().getColor(R.color.tc_theme));
                } else {
                    tabLayout.setSelectedTabIndicatorColor(KResManager.INSTANCE.getErrorColor());
                    tabLayout.setTabTextColors(getResources().getColor(R.color.tc_second), KResManager.INSTANCE.getErrorColor());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setLightStutasBarStyle();
        // Tabs are added by hand from titles, but setupWithViewPager below rebuilds them from the
        // adapter. The titles array needs at least as many entries as there are fragments.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        allViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(allViewPager);
        // This runs after the pager is linked so that the selected-tab listener sees the starting
        // tab.
        allViewPager.setCurrentItem(index);
    }

    @Override
    public void initToolBar() {
        navBack.setImageResource(R.drawable.vector_back);
        navTitle.setText(R.string.all_record_tab_title);
        findViewById(R.id.nav_bar_layt).setBackgroundResource(R.color.bg_light_gray);
    }
}
