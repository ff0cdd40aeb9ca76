package com.quavovex.www.module_kline.ui.drawlayoutkline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.observer.observer.base.Observer;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.module_kline.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 横屏 k线容器
 */
public class DrawLayoutKlineActivity extends RxBaseActivity implements KLineLandscapeFragment.OnDrawerClick, Observer {

    public DrawerLayout klineDrawerlayt;
    public FrameLayout mainLeftDrawerLayt;
    public FrameLayout mainContentFrame;

    private KLineLandscapeFragment main;
    private FragmentTransaction ft;
    private KLineSearchFragment drawFragment;
    private String pair; // 当前交易对
    private boolean mIsTagPriceKLine; // 当前是否标记价格k线

    @Override
    public void initToolBar() {

    }


    @Override
    public void initData() {
        // Both extras are written by start(); if the activity is opened without them, pair is null
        // and the flag is false.
        pair = getIntent().getStringExtra("intent_code");
        mIsTagPriceKLine = getIntent().getBooleanExtra("is_tag_price_kline", false);
        initMainFragment();
        // The fragments are added before the observer is registered, so subResult always finds
        // main set.
        initDrawLayout();
        SubjectFactory.getkLinePairChangeSub().registerObserver(this);
    }

    /**
     * The null checks keep the fragments from being added twice if this runs again; a single
     * transaction commits both.
     */
    private void initMainFragment() {
        ft = getSupportFragmentManager().beginTransaction();
        if (main == null) {
            main = KLineLandscapeFragment.newInstance(pair, mIsTagPriceKLine);
            main.setOnDrawerClick(this);
            ft.add(R.id.main_content_frame, main);
        }

        if (drawFragment == null) {
            drawFragment = KLineSearchFragment.newInstance(pair);
            ft.add(R.id.main_left_drawer_layt, drawFragment);
        }
        ft.commit();
    }

    private void initDrawLayout() {

    }


    /**
     * Entry point for the landscape chart. NEW_TASK lets callers pass a non-activity context.
     */
    public static void start(Context context, String code, boolean isTagPriceKLine) {
        UmengUtils.OnEvent("ymtj_hpkx_start_24214214");
        Intent intent = new Intent(context, DrawLayoutKlineActivity.class);
        intent.putExtra("intent_code", code);
        intent.putExtra("is_tag_price_kline", isTagPriceKLine);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        klineDrawerlayt.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View drawerView) {
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void bindView() {
        super.bindView();
        // Views are looked up here, so initViews can attach the drawer listener to
        // klineDrawerlayt.
        mainLeftDrawerLayt = (FrameLayout) v(R.id.main_left_drawer_layt);
        mainContentFrame = (FrameLayout) v(R.id.main_content_frame);
        klineDrawerlayt = (DrawerLayout) v(R.id.kline_drawerlayt);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawlayout_kline_lands;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the shared pair-change subject from holding on to a destroyed
        // activity.
        SubjectFactory.getkLinePairChangeSub().removeObserver(this);
    }

    @Override
    public void onDrawarClick(boolean isShowDrawar) {
        if (isShowDrawar) {
            klineDrawerlayt.openDrawer(Gravity.LEFT);
        } else {
            klineDrawerlayt.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Called when a pair is picked in the drawer list. The message is a "coin/currency" string,
     * and the chart switches to it after the drawer closes.
     */
    @Override
    public void subResult(Object obj) {
        klineDrawerlayt.closeDrawer(Gravity.LEFT);
        main.changeTokenPair(obj.toString());
    }
}
