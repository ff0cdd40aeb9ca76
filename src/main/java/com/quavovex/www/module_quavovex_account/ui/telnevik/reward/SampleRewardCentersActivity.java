package com.quavovex.www.module_quavovex_account.ui.telnevik.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-page variant of the reward center that shows only the wealth page and has no Quavovex/Small
 * switch.
 */
public class SampleRewardCentersActivity extends RxBaseActivity {

    public ImageView img_filter;
    public ViewPager homeViewpager;
    public QuavovexWealthModel mQuavovexWealthModel;

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_sample_reward_center;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.REWARD_CENTER_PAGE;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void bindView() {
        img_filter = findViewById(R.id.img_filter);
        homeViewpager = findViewById(R.id.homeViewpager);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        homeViewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A limit of 4 has no effect beyond the single page loaded here.
        homeViewpager.setOffscreenPageLimit(4);

        img_filter.setOnClickListener(v -> {
            showQuavovexMenu();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The listener is attached before the page is loaded, but it can only fire on a later
        // click, by which time mQuavovexWealthModel is set.
        loadQuavovexCoupon();
    }

    @Override
    public void onPause() {
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null);
    }

    /**
     * Quavovex
     */
    private void loadQuavovexCoupon() {
        List<IFragmentBean> fragments = new ArrayList<>();
        mQuavovexWealthModel = new QuavovexWealthModel(mContext);
        fragments.add(mQuavovexWealthModel);
        CommPageAdapter mCommPageAdapter = new CommPageAdapter(getSupportFragmentManager(), fragments);
        homeViewpager.setAdapter(mCommPageAdapter);
    }

    private void showQuavovexMenu() {
        // Assumes loadQuavovexCoupon has already run. initViews always calls it, so the model is
        // never null here.
        mQuavovexWealthModel.showMenu(img_filter);
    }

    /**
     * Without login this opens the login screen instead of this page.
     */
    public static void start(Context context) {
        if (AccountManager.getInstance().isLogin()) {
            Intent starter = new Intent(context, SampleRewardCentersActivity.class);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        } else {
            LoginActivity.start(context);
        }

    }

}
