package com.quavovex.www.module_quavovex_account.ui.tabmarket;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.RankHelper;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.SortHelper;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.AutoHeightViewPager;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.utils.ui.DisplayUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Home-page market tab showing up to ten rows. Refreshing starts only once the list is actually on
 * screen, and it pauses while the user scrolls or touches the list.
 */
@SuppressLint("ValidFragment")
public class TabMarketFragment extends BaseLazyFragment {
    private MarketAdapter adapter;
    private boolean isView;
    private RecyclerView nHomeTabMarketRecy;
    private final int fragmentPosition;
    private LinearLayoutManager layoutManager;
    private List<MarketBean.ResultBean> mDatas;
    private Disposable disposable;

    private AutoHeightViewPager viewPager;
    public final static int BIX_HOME_RANKING_LIST_SIZE = 10;

    @SuppressLint("ValidFragment")
    public TabMarketFragment(AutoHeightViewPager viewPager, int fragmentPosition) {
        this.viewPager = viewPager;
        this.fragmentPosition = fragmentPosition;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private Disposable mJudgeRecycleViewIsFirstVisibleObservable;
    // 等列表首次可见后再开始定时刷新行情
    private void interval() {
        RxJavaUtils.dispose(mJudgeRecycleViewIsFirstVisibleObservable);
        // Polls every 500 ms on the single Rx scheduler until the list is both flagged visible and
        // really on screen, then swaps itself for the data refresh loop.
        mJudgeRecycleViewIsFirstVisibleObservable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .subscribe(aLong -> {
                    if(isView&&DisplayUtils.isUserVisible(nHomeTabMarketRecy)){
                        // Dispose the poller first so that the refresh loop is started only once
                        // per visibility check.
                        RxJavaUtils.dispose(mJudgeRecycleViewIsFirstVisibleObservable);

                        // Drop any earlier refresh loop so two never push data to the adapter at
                        // once.
                        RxJavaUtils.dispose(disposable);

                        SortHelper instance = SortHelper.getInstance();
                        // onBackpressureLatest keeps only the newest tick, so a slow sort is never
                        // followed by a backlog of stale rebuilds.
                        disposable = Flowable.interval(0, FLUSH_ITEMS_TIME, TimeUnit.MILLISECONDS)
                                .onBackpressureLatest()
                                .map(l -> {
                                    if (!isView || !DisplayUtils.isUserVisible(nHomeTabMarketRecy)) {
                                        // A hidden list yields an empty result, which
                                        // notifyDatesetChanged ignores, so the rows on screen stay
                                        // as they are.
                                        return Collections.<MarketBean.ResultBean>emptyList();
                                    }
                                    List<MarketBean.ResultBean> list = MarketDataManager.getInstance().selectAreaListSortPriceForTelneVik();
                                    if (list == null || list.isEmpty()) {
                                        return list;
                                    }
                                    // Sort by the current order and direction first. The LIMIT and
                                    // NEW_COIN rankings below then work on the sorted list.
                                    list = instance.sort(list, order, isDesc);
                                    if (this.order == SortHelper.MarketOrder.LIMIT) {
                                        list = RankHelper.getInstance().getUpRankList(list, BIX_HOME_RANKING_LIST_SIZE);
                                    } else if (this.order == SortHelper.MarketOrder.NEW_COIN) {
                                        list = RankHelper.getInstance().getNewRankList(list, BIX_HOME_RANKING_LIST_SIZE);
                                    }
                                    // Caps the result at ten rows. For example, 4 pairs give 4
                                    // rows and 30 pairs give 10.
                                    return list.subList(0, Math.min(BIX_HOME_RANKING_LIST_SIZE, list.size()));
                                })
                                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(list -> {
                                    // Visibility is checked again on the main thread because it
                                    // may have changed while the list was built.
                                    if (isView && DisplayUtils.isUserVisible(nHomeTabMarketRecy)) {
                                        notifyDatesetChanged(list);
                                    }
                                });
                    }

                });
    }

    /**
     * Replaces the rows in place, so the adapter keeps holding the same mDatas list. Empty input
     * is skipped so the placeholder or last rows remain, and updates are skipped during a scroll
     * or touch so rows don't move under the finger.
     */
    private void notifyDatesetChanged(List<MarketBean.ResultBean> list) {
        if (list.isEmpty()) {
            return;
        }
        if (!isView) {
            return;
        }

        if (isScorll) {
            return;
        }

        mDatas.clear();
        if (list.size() > 0) {
            mDatas.addAll(list);
        }
        adapter.notifyDataSetChanged();


    }

    public void setMainPairs(List<String> mainPairs) {
        SortHelper.getInstance().setMainPairs(mainPairs);
    }

    @Override
    public void onParentVisibleChange(boolean visible) {

    }

    @Override
    public void fetchData() {
        isView = true;

    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_fragment_n_bix_home_tab_market;
    }

    @Override
    public void inVisible() {
        isView = true;

    }

    @Override
    public void initAdapter() {
        // mDatas must already be filled by initData, because the adapter is given that same list
        // instance.
        adapter = new MarketAdapter(getContext(), mDatas, order);
        layoutManager = new LinearLayoutManager(getContext());
        nHomeTabMarketRecy.setLayoutManager(layoutManager);
        nHomeTabMarketRecy.setNestedScrollingEnabled(false);
        nHomeTabMarketRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle (0) counts as scrolling, which holds off refreshes.
                isScorll = newState != 0;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        nHomeTabMarketRecy.setAdapter(adapter);
        // Allows up to 100 recycled views for view type 0.
        nHomeTabMarketRecy.getRecycledViewPool().setMaxRecycledViews(0, 100);
        adapter.setmClickListener(new MarketAdapter.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Only negative positions are rejected. Positions are expected to fall inside
                // mDatas, which holds at most ten rows.
                if (position < 0 || mDatas == null) {
                    return;
                }
                MarketBean.ResultBean resultBean = mDatas.get(position);
                // Id -1 marks a placeholder row from initData, so tapping it does nothing.
                if(resultBean.getId()==-1){
                    return;
                }
                // Pair type 4 opens the chart as a contract account and every other type as a
                // token account. The pair is formatted as "COIN/CURRENCY".
                QuavovexRouter.getKlineService().startPortraitKline(getContext(), String.format("%s/%s", resultBean.getCoin_symbol(), resultBean.getCurrency_symbol()), resultBean.getPair_type() == 4 ? TradeEnumType.AccountType.CONTRACT.getFlag() : TradeEnumType.AccountType.TOKEN.getFlag(), ShenCeUtils.TrackPage.HOME_PAGE);
            }

            @Override
            public boolean onLongClick(View v, int position) {
                return false;
            }
        });

        adapter.setOnTouchCalBack(new MarketAdapter.OnTouchCalBack() {
            @Override
            public void onTouch() {
                isScorll = true;

            }

            @Override
            public void onUp() {
                // Releasing the touch lifts the hold on refreshes even if a fling is still
                // settling, until the scroll listener reports a new state.
                isScorll = false;

            }
        });
    }

    @Override
    public void initData() {
        // The poller only starts the refresh loop after the list is visible, so mDatas is filled
        // below before any refresh can reach it.
        interval();
        mDatas = new ArrayList<>();
        // Fills in ten placeholder rows (id -1) so the list has its full height before data
        // arrives.
        for (int i = 0; i < BIX_HOME_RANKING_LIST_SIZE; i++) {
            MarketBean.ResultBean resultBean = new MarketBean.ResultBean();
            resultBean.setId(-1);
            mDatas.add(resultBean);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the refresh loop is disposed here. The visibility poller keeps its own handle.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onInvisible() {
        isView = false;
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        nHomeTabMarketRecy = rootView.findViewById(R.id.n_home_tab_market_recy);
        nHomeTabMarketRecy.setFocusableInTouchMode(false);
        nHomeTabMarketRecy.requestFocus();
    }
}
