package com.quavovex.www.module_kline.ui.drawlayoutkline;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.manager.MarketAreaManager;
import com.quavovex.www.quavovex_library.model.KingdomBean;
import com.quavovex.www.quavovex_library.widget.KingdomTabLayout;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.PairUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.litepal.LitePal;

/**
 * Drawer panel used to pick a pair. It has one tab per market area, one lazily created
 * KlineKingdomFrag per tab id, and a search box that filters every created tab.
 */
public class KLineSearchFragment extends RxBaseFragment {
    private String mTokenPair;

    public EditText navSearch;

    public ImageView searchClean;

    public KingdomTabLayout kingdomTabLayout;

    private HashMap<Integer, Fragment> fragMap;

    @Override
    public void bindView() {
        super.bindView();
        navSearch = (EditText) v(R.id.nav_search);
        searchClean = (ImageView) v(R.id.search_clean);
        kingdomTabLayout = (KingdomTabLayout) v(R.id.kingdom_kline);

    }
    /**
     * The listener is given the tab's value, which is its pair type, as isExecuted. Fragments are
     * keyed by that value, not by the tab position.
     */
    private Unit handleTabSelected(Integer position, Integer isExecuted) {
        switchFrag(isExecuted);
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.drawlayout_left_kline;
    }

    @Override
    public void initData() {
        fragMap = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The pair is optional. When it is null, initSelectTab falls back to the favorites
            // check.
            mTokenPair = bundle.getString(PARAM_TOKEN_PAIR);
            MyLog.info("mTokenPair", mTokenPair);
        }
    }

    @Override public void initToolbar() { }
    private static final String PARAM_TOKEN_PAIR = "key_intent_pair";
    public static KLineSearchFragment newInstance(String tokenPair) {
        KLineSearchFragment fragment = new KLineSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TOKEN_PAIR, tokenPair);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initTab() {
        kingdomTabLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_extra_light_gray));

        List<KingdomTabLayout.ItemBean> itemBeans = new ArrayList<>();
        MarketAreaManager instance = MarketAreaManager.Companion.INSTANCE();
        List<KingdomBean> kingdomList = instance.getKingdomList();


        for (KingdomBean datum : kingdomList) {
            itemBeans.add(new KingdomTabLayout.ItemBean(datum.getName(), datum.getPair_type(), datum));
        }
        kingdomTabLayout.setSelectedChangeListener(this::onKingdomTabSelected);
        kingdomTabLayout.setList(itemBeans);
        initSelectTab();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        navSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box to empty does not reset the filter, so the tabs keep the last
                // non-empty filter.
                if (s.length() > 0) {
                    String trim = s.toString().trim();
                    for (Fragment fragment : fragMap.values()) {
                        // Every fragment in fragMap comes from switchFrag, so the cast holds.
                        KlineKingdomFrag klineFrag = (KlineKingdomFrag) fragment;
                        klineFrag.setFilter(trim);
                    }
                }
            }
        });

        initTab();
    }


    private void initSelectTab() {
        int index = 0;
        // U-margined contract pairs open on tab index 3. Otherwise the panel opens on index 1 when
        // there are no favorites, and on index 0 otherwise.
        if (PairUtils.isContractU(mTokenPair)) {
            index = 3;
        } else if (!isHavFavorites()){
            index = 1;
        }
        TabLayout.Tab tab = kingdomTabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    private boolean isHavFavorites() {
        List<CoinModel> find = LitePal.where(" favorities=?", "1")
                .find(CoinModel.class);
        return CollectionUtils.isNotEmpty(find);
    }

    public Unit onKingdomTabSelected(Integer position, Integer isExecuted) {
        return handleTabSelected(position, isExecuted);
    }

    public void switchFrag(int id) {
        // Fragments are created once per id and reused afterwards, so each tab keeps its state and
        // its filter.
        if (fragMap.get(id) == null) {
            fragMap.put(id, KlineKingdomFrag.Companion.newInstance(id));
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = fragMap.get(id);
        // Every cached fragment is hidden first, the chosen one included, and then only the chosen
        // one is shown, so exactly one tab is visible.
        for (Fragment value : fragMap.values()) {
            fragmentTransaction.hide(value);
        }
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_kline_empty, fragment);
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }
}
