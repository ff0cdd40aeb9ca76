/*
 * Shows the user's favorites on two pages, spot and contract, each a FavoritesChildFragment in a
 * ViewPager linked to a TabLayout. The add button starts the favorite-picking flow through
 * FavoritesActivity.start, and start opens this activity through ActivityRouter. initViews uses
 * the button found in bindView, so bindView has to run first.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter;
import com.quavovex.www.module_quavovex_market.R;
import com.quavovex.www.module_quavovex_market.ui.favorites.favoriteschild.FavoritesChildFragment;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ManageFavoritesActivity extends RxBaseActivity {

    private TextView addFavoriteTextView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ManageFavoritesActivity.class);
        ActivityRouter.router(context, intent);
    }

    @Override
    public void bindView() {
        super.bindView();
        addFavoriteTextView = findViewById(R.id.addFavoriteTextView);
    }

    @Override
    public boolean isAnim() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_favorite;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        addFavoriteTextView.setOnClickListener(view -> {
            // FavoritesActivity.start leads to CoinOptionV2Activity, not to FavoritesActivity
            // itself.
            FavoritesActivity.start(mContext);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ArrayList<RxBaseFragment> list = new ArrayList<>();


        // Both pages are built with the same first two arguments; only the last one differs, 1
        // here and 2 for the contract page.
        FavoritesChildFragment spot = FavoritesChildFragment.newInstance(FavoritesChildFragment.TYPE_IS_FAVORITES, -2, 1);
        spot.setTitleName(getString(R.string.btr_tab_spot));
        spot.setRemoveFavCallback(data -> {
        });
        list.add(spot);

        FavoritesChildFragment contract = FavoritesChildFragment.newInstance(FavoritesChildFragment.TYPE_IS_FAVORITES, -2, 2);
        contract.setTitleName(getString(R.string.main_nav_contract));
        contract.setRemoveFavCallback(data -> {
        });
        list.add(contract);


        CommFPageAdapter mAdapter = new CommFPageAdapter(getSupportFragmentManager(), list);
        ViewPager vpMain = findViewById(R.id.vp_main);
        TabLayout tablayout_spot = findViewById(R.id.tab_sec);
        vpMain.setAdapter(mAdapter);
        // The tabs are built from the adapter's pages, so their order follows the list: spot
        // first, then contract.
        tablayout_spot.setupWithViewPager(vpMain);
    }
}
