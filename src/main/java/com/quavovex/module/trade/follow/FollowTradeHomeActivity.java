package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.fragment.MyFollowFragment;
import com.quavovex.module.trade.follow.fragment.TraderListFragment;
import com.quavovex.module.trade.follow.fragment.TraderManageFragment;
import com.quavovex.module.trade.follow.widget.FollowMenuPopupWindow;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.widget.view.TitleMenuWidget;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class FollowTradeHomeActivity extends RxBaseActivity implements TabLayout.OnTabSelectedListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowTradeHomeActivity.class);
        // A non-Activity context needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleMenuWidget titleMenuWidget;
    private ImageView searchImageView;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private FollowHomePagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_follow_trade_home;
    }

    @Override
    public void initData() {
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // The adapter shares these two lists, so onResume and the role callbacks edit its pages in
        // place.
        adapter = new FollowHomePagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        // viewPager is already set here, so bindView must run before initData.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void bindView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        searchImageView = findViewById(R.id.searchImageView);
        titleMenuWidget = findViewById(R.id.titleMenuWidget);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        searchImageView.setOnClickListener(v -> {
            SearchTraderActivity.start(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        titleMenuWidget.setOnMenuClickListener(view -> showFollowMenu(view));
        tabLayout.setOnTabSelectedListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection in step when the user swipes pages.
                tabLayout.getTabAt(position).select();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the rebuild when logged in with tabs already loaded. Otherwise, e.g. after login
        // or logout, the pages are rebuilt from scratch.
        if (AccountManager.getInstance().isLogin() && titleList.size() > 1)
            return;

        titleList.clear();
        fragmentList.clear();
        titleList.add(getString(R.string.trader_list));
        fragmentList.add(new TraderListFragment());
        if (AccountManager.getInstance().isLogin()) {
            tabLayout.setVisibility(View.VISIBLE);
            FollowTradePresenter.qMyRoles()
                    .doFinally(this::onRolesFinally)
                    .subscribe(this::onStateSuccess, ErrorUtils::onFailure);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Shows only the trader list page until the roles request finishes.
        adapter.notifyDataSetChanged();
    }

    /**
     * This runs on success or failure, so "my follow" is always added. On success the manage tab
     * is inserted before it by onStateSuccess, e.g. the pages become trader list, manage, my
     * follow.
     */
    private void onRolesFinally() {
        fragmentList.add(new MyFollowFragment());
        titleList.add(getString(R.string.btr_my_follow_order));
        // Tabs are rebuilt by hand from titleList, because they are not linked to the pager.
        tabLayout.removeAllTabs();
        for (String title : titleList) {
            TabLayout.Tab tab = tabLayout.newTab()
                    .setText(title);
            tabLayout.addTab(tab);
        }
        adapter.notifyDataSetChanged();
    }

    private void onStateSuccess(FollowRolesBean rolesBean) {
        // Only master == 1 adds the manage page.
        boolean isMaster = rolesBean.master == 1;
        if (isMaster) {
            titleList.add(getString(R.string.manage_trader_order));
            fragmentList.add(new TraderManageFragment());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position, false);
        // Search is shown only on the first tab, the trader list.
        searchImageView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void showFollowMenu(View view) {
        FollowMenuPopupWindow window = new FollowMenuPopupWindow(this);
        window.showAsDropDown(titleMenuWidget);
    }

}
