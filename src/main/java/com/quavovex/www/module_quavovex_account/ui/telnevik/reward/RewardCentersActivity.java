package com.quavovex.www.module_quavovex_account.ui.telnevik.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter;
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * =======================================
 * 红包中心 聚合
 * =======================================
 */
@SuppressLint("CheckResult")
public class RewardCentersActivity extends RxBaseActivity {

    /**
     * Starting tab read from the "tabIndex" extra: 0 opens the Quavovex coupon set, 1 the Small set;
     * any other value loads no pages and checks no radio button.
     */
    private int tabIndex;//初始启动TAB

    public RadioButton smallRadioButton;
    public RadioButton quavovexRadioButton;
    public ImageView img_filter;
    public ViewPager homeViewpager;
    public TabLayout mTabLayout;
    public ImageView recommendImageView;
    public RadioGroup couponRadioGroup;

    /**
     * Each load method replaces these page models, so they always refer to the pages of the
     * adapter last set on the view pager.
     */
    public AllRewardModel mAllRewardModel;
    public QuavovexAllExperienceModel mQuavovexAllExperienceModel;
    public QuavovexRewardModel mQuavovexRewardModel;
    public QuavovexWealthModel mQuavovexWealthModel;
    public SmallRewardModel mSmallRewardModel;
    public SmallExperienceModel mSmallExperienceModel;

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_reward_center;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.REWARD_CENTER_PAGE;
    }

    @Override
    public void initData() {
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void bindView() {
        homeViewpager = findViewById(R.id.homeViewpager);
        mTabLayout = findViewById(R.id.includeTab);
        img_filter = findViewById(R.id.img_filter);
        recommendImageView = findViewById(R.id.recommendImageView);
        couponRadioGroup = findViewById(R.id.couponRadioGroup);
        quavovexRadioButton = findViewById(R.id.quavovexRadioButton);
        smallRadioButton = findViewById(R.id.smallRadioButton);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        homeViewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTabLayout.setupWithViewPager(homeViewpager);
        // A limit of 4 keeps all four Quavovex pages alive at once, so switching tabs does not
        // rebuild them.
        homeViewpager.setOffscreenPageLimit(4);
        // The pages are loaded before the radio listener is attached, so the setChecked calls here
        // do not trigger a second load.
        switch (tabIndex) {
            case 0:
                loadQuavovexCoupon();
                quavovexRadioButton.setChecked(true);
                break;
            case 1:
                loadSmallCoupon();
                smallRadioButton.setChecked(true);
                break;
        }

        // Each switch between Quavovex and Small builds new page models and a new adapter rather than
        // reusing the old ones.
        couponRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            if (checkedId == R.id.quavovexRadioButton) {
                loadQuavovexCoupon();
            } else if (checkedId == R.id.smallRadioButton) {
                loadSmallCoupon();
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // The filter menu belongs to whichever page is showing, so the click is routed by the
        // checked radio button and then by the current pager item.
        img_filter.setOnClickListener(v -> {
            int checkedID = couponRadioGroup.getCheckedRadioButtonId();
            if (checkedID == R.id.quavovexRadioButton) {
                showQuavovexMenu();
            } else if (checkedID == R.id.smallRadioButton) {
                showSmallMenu();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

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
        mAllRewardModel = new AllRewardModel(mContext);
        mQuavovexAllExperienceModel = new QuavovexAllExperienceModel(mContext);
        mQuavovexRewardModel = new QuavovexRewardModel(mContext);
        mQuavovexWealthModel = new QuavovexWealthModel(mContext);
        fragments.add(mAllRewardModel);
        fragments.add(mQuavovexRewardModel);
        fragments.add(mQuavovexAllExperienceModel);
        fragments.add(mQuavovexWealthModel);
        CommPageAdapter mCommPageAdapter = new CommPageAdapter(getSupportFragmentManager(), fragments);
        homeViewpager.setAdapter(mCommPageAdapter);
    }

    /**
     * Small
     */
    private void loadSmallCoupon() {
        List<IFragmentBean> fragments = new ArrayList<>();
        mSmallRewardModel = new SmallRewardModel(mContext);
        mSmallExperienceModel = new SmallExperienceModel(mContext);
        fragments.add(mSmallRewardModel);
        fragments.add(mSmallExperienceModel);
        CommPageAdapter mCommPageAdapter = new CommPageAdapter(getSupportFragmentManager(), fragments);
        homeViewpager.setAdapter(mCommPageAdapter);
    }

    /**
     * Index 0 to 2 map to the first three pages; any other index falls through to the wealth page.
     */
    private void showQuavovexMenu() {
        if (this.homeViewpager.getCurrentItem() == 0) {
            mAllRewardModel.showMenu(img_filter);
        } else if (this.homeViewpager.getCurrentItem() == 1) {
            mQuavovexRewardModel.showMenu(img_filter);
        } else if (this.homeViewpager.getCurrentItem() == 2) {
            mQuavovexAllExperienceModel.showMenu(img_filter);
        } else {
            mQuavovexWealthModel.showMenu(img_filter);
        }
    }

    private void showSmallMenu() {
        if (this.homeViewpager.getCurrentItem() == 0) {
            mSmallRewardModel.showMenu(img_filter);
        } else {
            mSmallExperienceModel.showMenu(img_filter);
        }
    }

    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * Logged-out users go to login instead, and the requested tab is not carried over. NEW_TASK
     * lets a non-activity context start this screen.
     */
    public static void start(Context context, int tabIndex) {
        if (AccountManager.getInstance().isLogin()) {
            Intent starter = new Intent(context, RewardCentersActivity.class);
            starter.putExtra("tabIndex", tabIndex);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        } else {
            LoginActivity.start(context);
        }

    }

}
