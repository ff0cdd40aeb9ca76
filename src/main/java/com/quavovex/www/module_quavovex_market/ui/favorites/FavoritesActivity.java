/*
 * Runs the favorites screen: a tab strip whose items come from the presenter, above a container
 * showing one FavKingdomFrag per tab type. Choosing a tab calls switchFrag, which creates the
 * tab's fragment the first time, caches it in fragMap, hides every other cached fragment and shows
 * this one. initViews asks the presenter for its tabs, so the presenter created in initData must
 * already exist by then. On restart every cached fragment reloads its data. The static start
 * method does not open this activity.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget;
import com.quavovex.www.quavovex_library.widget.AppBar;
import com.quavovex.www.quavovex_library.widget.KingdomTabLayout;
import com.quavovex.www.module_quavovex_market.R;
import com.quavovex.www.module_quavovex_market.ui.coinoption.CoinOptionV2Activity;
import com.quavovex.www.module_quavovex_market.ui.favorites.kingdom.FavKingdomFrag;
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

/**
 * @description：自选
 */
public class FavoritesActivity extends RxBaseActivity implements FavoritesContract.View {
    private AppBar appBar;
    private KingdomTabLayout kingdomTabLayout;

    private FavoritesContract.Presenter presenter;
    /**
     * Keyed by tab type, so each tab's fragment is built once and reused on later switches.
     */
    private HashMap<Integer, Fragment> fragMap;

    @Override
    public boolean isAnim() {
        return true;
    }

    @Override
    public void bindView() {
        super.bindView();
        appBar = v(R.id.appbar_fav);
        kingdomTabLayout = v(R.id.kingdom_fav);
        v(R.id.searchBtn_fav,this::onViewClicked);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bmk_activity_favorites;
    }

    @Override
    public void initData() {
        fragMap = new HashMap<>();
        presenter = new FavoritesPresenter(this);
    }

    @Override
    public void initTab(List<KingdomTabLayout.ItemBean> list) {
        // The listener is set before the list, so any selection event that setList raises already
        // reaches switchFrag.
        kingdomTabLayout.setSelectedChangeListener(this::onTabChanged);
        kingdomTabLayout.setList(list);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_extra_light_gray);
        appBar.setNavigationIcon(R.drawable.vector_close);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        kingdomTabLayout.setBackgroundResource(R.drawable.shape_extra_light_gray_8);
        presenter.initTab();
    }

    /**
     * Bridges the Kotlin listener: only the new index is used, and null is returned in place of
     * Unit.
     */
    private Unit onTabChanged(Integer last, Integer now){
        switchFrag(now);
        return null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only fragments already created reload; a tab never opened has no fragment yet and loads
        // when it is first created.
        for (Fragment f : fragMap.values()) {
            if(f instanceof FavKingdomFrag){
                ((FavKingdomFrag) f).reloadData();
            }
        }
    }

    public static void start(Context context) {
        // Opens CoinOptionV2Activity with an empty string, the favorites target and the
        // add-favorite title, not FavoritesActivity.
        CoinOptionV2Activity.Companion.start(context,"", CoinOptionTarget.TARGET_FAV, context.getString(R.string.pop_mark_add));
    }

    @SensorsDataInstrumented
    public void onViewClicked(View view) {
        if(R.id.searchBtn_fav==view.getId()){
            SearchCoinPairActivity.Companion.start(mContext);
        }
        // Tracking runs on every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void switchFrag(int type) {
        // First switch to a type, say 2, creates and caches its fragment; later switches to 2
        // reuse it.
        if(fragMap.get(type)==null){
            fragMap.put(type, FavKingdomFrag.Companion.newInstance(type));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment frag = fragMap.get(type);
        // The target is hidden here too, but the show below in the same transaction leaves it
        // visible.
        for (Fragment f : fragMap.values()) {
            transaction.hide(f);
        }

        // The isAdded check keeps a cached fragment from being added twice, which the fragment
        // manager rejects.
        if(frag.isAdded()){
            transaction.show(frag);
        }else{
            transaction.add(R.id.fl_fav_empty, frag);
            transaction.show(frag);
        }

        transaction.commit();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return null;
    }
}
