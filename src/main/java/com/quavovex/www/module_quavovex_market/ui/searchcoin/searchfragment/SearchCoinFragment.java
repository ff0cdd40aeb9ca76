/*
 * Shows coin-pair search results in a list and lets the user either pick a pair or toggle it as a
 * favorite. A search term arrives through setSearchDatas, which pulls matches from
 * MarketDataManager, orders them and switches between the list and a no-result view. Favorite
 * state lives in a map keyed "COIN/CURRENCY" that initData fills from LitePal CoinModel rows and
 * hands to the adapter. Logged-in toggles go through the presenter and finish in markSuc or
 * markFaild, while logged-out toggles write straight to the local database. initViews attaches the
 * adapter that initData creates, so it relies on initData having run first.
 */
package com.quavovex.www.module_quavovex_market.ui.searchcoin.searchfragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.db.CoinModel;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.SearchHistoryManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.favorite.FavoriteLocalUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.module_quavovex_market.R;
import com.quavovex.www.module_quavovex_market.ui.searchcoin.SearchResultCallback;
import com.frank.www.base_library.utils.CollectionUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class SearchCoinFragment extends RxBaseFragment implements SearchCoinConstract.View {

    private View ll_no_result;
    private TextView tv_no_result;
    public RecyclerView searchRv;
    private SearchAdapter adapter;
    private SearchCoinConstract.Presenter metaPresenter;
    private ProgressDialog progressDialog;
    private SearchResultCallback resultCallback;
    private int target;
    /**
     * Keyed by coin symbol, a slash and currency symbol, for example "BTC/USDT"; rows with the
     * same key overwrite each other, so the last one loaded wins.
     */
    private Map<String, CoinModel> favorites;
    /**
     * Sent as the "hot" or "manual" label when a result click is tracked.
     */
    private boolean mIsSearchedFromHotCoin;

    @Override
    public void initToolbar() {

    }

    /**
     * The bounds check guards against a click arriving for a row that is gone after a reload.
     * Pairs with no local CoinModel row are ignored. Logged-in users go to the server and the row
     * refreshes later in markSuc; otherwise the flag flips locally and the row redraws at once.
     */
    private void favorites(int position) {
        if (adapter.getTotalList() != null && adapter.getTotalList().size() > 0 &&
            adapter.getTotalList().size() > position) {
            MarketBean.ResultBean resultBean = adapter.getTotalList().get(position);
            String pair = resultBean.getCoin_symbol() + "/" + resultBean.getCurrency_symbol();
            CoinModel coinModel = favorites.get(pair);
            if (coinModel == null) {
                return;
            }

            if (isLogin()) {
                mark(coinModel, position);
            } else {
                coinModel = localFavorites(coinModel, position);
                favorites.put(pair, coinModel);
                adapter.notifyItemChanged(position);
            }

            ShenCeUtils.trackFav(getContext(), "0".equals(coinModel.getFavorities()), "", coinModel.getSlashPair(), "搜索结果");
        }

    }

    /**
     * The target goes into the arguments bundle under "intent_type" and initData reads it back;
     * the track page is set directly on the new instance instead.
     */
    public static SearchCoinFragment getInstance(int target, ShenCeUtils.TrackPage trackPage) {
        SearchCoinFragment fragment = new SearchCoinFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", target);
        fragment.setArguments(bundle);
        fragment.mTrackFromPage = trackPage;
        return fragment;
    }

    /**
     * Any query failure is swallowed and treated as no rows, so the map can end up empty but never
     * null.
     */
    private void initFavoritesDatas() {
        List<CoinModel> coinModels = null;
        try {
            coinModels = LitePal.findAll(CoinModel.class);
        } catch (Exception e) {
        }
        if (coinModels == null) {
            coinModels = new ArrayList<>();
        }

        if (favorites == null) {
            favorites = new HashMap<>();
        }

        for (int i = 0; i < coinModels.size(); i++) {
            CoinModel coinModel = coinModels.get(i);
            String pair = coinModel.getCoin_symbol() + "/" + coinModel.getCurrency_symbol();
            favorites.put(pair, coinModel);
        }
    }

    /**
     * A tap on the favorite icon toggles the favorite; a tap anywhere else records search history,
     * reports the pair to the callback and tracks it with an underscore pair such as "BTC_USDT".
     */
    private void initListener() {
        adapter.setOnItemClickListener((view, position) -> {
            if (R.id.item_coin_option_child_favorites_img == view.getId()) {
                favorites(position);
            } else {
                if (adapter.getTotalList() != null && adapter.getTotalList().size() > 0 &&
                    adapter.getTotalList().size() > position) {
                    MarketBean.ResultBean resultBean = adapter.getTotalList().get(position);

                    SearchHistoryManager.INSTANCE.addHistory(new Handler(), resultBean.getCoin_symbol(),
                                                             resultBean.getCurrency_symbol(), String.valueOf(resultBean.getId()));

                    if (resultCallback != null) {
                        resultCallback.result(resultBean.getCoin_symbol(), resultBean.getCurrency_symbol(),
                                              resultBean.getPair_type());
                    }
                    HashMap map = new HashMap<>();
                    map.put("pair", resultBean.getCoin_symbol() + "_" + resultBean.getCurrency_symbol());
                    map.put("label", mIsSearchedFromHotCoin ? "hot" : "manual");
                    ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, ShenCeUtils.TrackBtn.SEARCH_BTN, map);
                }

            }
        });
    }

    //本地收藏
    private CoinModel localFavorites(final CoinModel coinModel, final int position) {

        // Flips "1" to "0"; any other value, including null, becomes "1".
        coinModel.setFavorities("1".equals(coinModel.getFavorities()) ? "0" : "1");

        //max sort
        int max = LitePal.where("favorities = ? ", "1").max(CoinModel.class, "sort", Integer.class);

        if ("1".equals(coinModel.getFavorities())) {
            max = max + 1;
            coinModel.setSort(max);

            FavoriteLocalUtils.getInstance().addFavorite(coinModel.getCoin_symbol(), coinModel.getCurrency_symbol());
        } else {
            // Marks the sort column to be reset to its default when update runs below.
            coinModel.setToDefault("sort");
            FavoriteLocalUtils.getInstance().cancelFavorite(coinModel.getCoin_symbol(), coinModel.getCurrency_symbol());
        }
        // Nothing reaches the database until this update by row id, so sort and flag are saved
        // together.
        coinModel.update(coinModel.getId());

        return coinModel;

    }

    @Override
    public int getLayoutId() {
        return R.layout.bmk_fragment_search_coin;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        searchRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        searchRv.setAdapter(adapter);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        searchRv = v(R.id.search_rv);
        ll_no_result = v(R.id.ll_no_result);
        tv_no_result = v(R.id.tv_no_result);
    }

    @Override
    public void initData() {
        metaPresenter = new SearchCoinPresenter(this);
        progressDialog = new ProgressDialog(getActivity());
        target = getArguments().getInt("intent_type");
        adapter = new SearchAdapter(mActivity);

        initFavoritesDatas();
        adapter.setMarket(favorites);

        initListener();
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.SEARCH_COIN_PAGE;
    }

    /**
     * Sends the inverted flag, which is the state being requested, along with the list position so
     * markSuc knows which row to redraw. The progress dialog is dismissed in markSuc or markFaild.
     */
    public void mark(CoinModel coinModel, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("pair_id", coinModel.getCoin_id());
        map.put("is_favorite", "1".equals(coinModel.getFavorities()) ? "0" : "1");
        map.put("position", position);
        metaPresenter.updateFavorite(map);
        progressDialog.show();
    }

    /**
     * Returns 0 until initData has created the adapter.
     */
    public int getAdapterNum() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public void markFaild(BaseModelBean.Error errBean) {
        progressDialog.dismiss();
        toastShort(getContext(), errBean.getMsg());
    }

    /**
     * Reloads the row by coin_id instead of using the map entry, then applies the same local flip
     * that was requested from the server. The dialog is dismissed even when no row is found.
     */
    @Override
    public void markSuc(Map<String, Object> map) {
        int position = (int) map.get("position");
        CoinModel coinModel = LitePal.where("coin_id=?", map.get("pair_id").toString()).findFirst(CoinModel.class);

        if (coinModel != null) {
            coinModel = localFavorites(coinModel, position);
            String pair = coinModel.getCoin_symbol() + "/" + coinModel.getCurrency_symbol();
            favorites.put(pair, coinModel);
            adapter.notifyItemChanged(position);
        }
        progressDialog.dismiss();
    }

    public void setSearchResultCallback(SearchResultCallback searchResultCallback) {
        this.resultCallback = searchResultCallback;
    }

    /**
     * Calls that arrive before initData has built the adapter are dropped.
     */
    public void setSearchDatas(String coinSymbol) {
        if (adapter == null)
            return;

        List<MarketBean.ResultBean> list = MarketDataManager.getInstance().getSearchData(coinSymbol);

        // Orders shorter coin symbols first, so "BTC" comes before "BTCUP". Collections.sort is
        // stable, so symbols of equal length keep the order the manager returned, and the list is
        // sorted in place.
        Collections.sort(list, (o1, o2) -> o1.getCoin_symbol().length() - o2.getCoin_symbol().length());
        adapter.reloadAdapter(list, true);
        // An empty result hides the list and shows a message built from the aliased form of the
        // search term.
        if (CollectionUtils.isEmpty(list)) {
            ll_no_result.setVisibility(View.VISIBLE);
            String str = AliasManager.getAliasSymbol(coinSymbol);
            tv_no_result.setText(getString(R.string.msg_not_search_result, str));
            searchRv.setVisibility(View.GONE);
        } else {
            ll_no_result.setVisibility(View.GONE);
            searchRv.setVisibility(View.VISIBLE);
        }

    }

    public void setIsSearchedFromHotCoin(boolean isSearchedFromHotCoin) {
        mIsSearchedFromHotCoin = isSearchedFromHotCoin;
    }
}
