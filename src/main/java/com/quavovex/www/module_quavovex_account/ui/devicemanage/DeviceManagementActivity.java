package com.quavovex.www.module_quavovex_account.ui.devicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.module_quavovex_account.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs: position 0 is the device list and position 1 is the login history. Each selection
 * replaces the fragment in the frame.
 */
public class DeviceManagementActivity extends RxBaseActivity implements TabLayout.BaseOnTabSelectedListener {

    private TabLayout tabLayout;

    /**
     * The order must match the tab order, because the tab position is used as the index.
     */
    private List<RxBaseFragment> fragmentList = new ArrayList<>();

    private void setSelectedPosition(int position) {
        RxBaseFragment f = fragmentList.get(position);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, f).commit();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeviceManagementActivity.class));
    }

    @Override
    public void bindView() {
        tabLayout = (TabLayout) v(R.id.tabLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_device_management;
    }

    @Override
    public void initData() {
        // Filled before initViews selects position 0. Selecting a tab before this runs would index
        // an empty list.
        fragmentList.add(new DeviceManageFragment());
        fragmentList.add(new LoginDetailFragment());
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tabLayout.addOnTabSelectedListener(this);

        setSelectedPosition(0);
        updateTabTextView(tabLayout.getTabAt(0), true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setSelectedPosition(tab.getPosition());

        updateTabTextView(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        updateTabTextView(tab, false);
    }

    /**
     * Left empty, so selecting a tab changes no text styling.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
