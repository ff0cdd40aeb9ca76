package com.quavovex.module.trade.bot.home.child.hedge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderHistoryListBean;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import hedge.bindings.HedgeHistoryCountConsumer;
import hedge.bindings.HedgeHistoryListConsumer;
import hedge.bindings.HedgeOrderHistoryHolderFactory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paged list of finished hedge orders; pages hold 20 items and start at 1.
 */
@SuppressLint({"CheckResult"})
public class HedgeHistoryFragment extends LazyFragment {
    private SuperRecyclerView orderListRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatefulLayout statefulLayout;
    // Shared backing list: the recycler view and the page helper both hold this same instance, so
    // it must never be reassigned.
    private final ArrayList<HedgeOrderHistoryListBean.ResultBean.ItemsBean> itemsBeans = new ArrayList<>();
    private final int size = 20;
    private PageLoadHelper<HedgeOrderHistoryListBean.ResultBean.ItemsBean> pageLoadHelper = new PageLoadHelper<>(itemsBeans, 1, size);

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_hedge_list;
    }

    @Override
    public void initView(@NotNull View fragmentView, @Nullable Bundle savedInstanceState) {
        statefulLayout = fragmentView.findViewById(R.id.statefulLayout);
        refreshLayout = fragmentView.findViewById(R.id.refreshLayout);
        orderListRecyclerView = fragmentView.findViewById(R.id.orderListRecyclerView);
        orderListRecyclerView.initView(HedgeOrderHistoryHolderFactory.INSTANCE);
        orderListRecyclerView.initData(itemsBeans);

        // Refresh and load-more hand paging to the helper, which calls back into requestOrderList
        // through the count consumer.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> pageLoadHelper.onRefresh(new HedgeHistoryCountConsumer(this)));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> pageLoadHelper.onLoadMore(new HedgeHistoryCountConsumer(this), refreshLayout1::finishLoadMoreWithNoMoreData));
        statefulLayout.onLoading();

        getOrderList(1);
    }

    private void getOrderList(int page) {
        HedgePresenter.orderHistoryList(page, size)
                .doFinally(() -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                })
                .subscribe(itemsBeans1 -> {
                    statefulLayout.onSuccess();
                    // Whether to append or replace is decided from the refresh layout's state at
                    // arrival, before doFinally runs and resets it.
                    boolean isLoadingMore = refreshLayout.getState() == RefreshState.Loading;
                    // The helper merges the page into itemsBeans and then calls showOrderList
                    // through the list consumer.
                    pageLoadHelper.onSuccess(itemsBeans1, isLoadingMore, new HedgeHistoryListConsumer(this));
                }, throwable -> statefulLayout.onFailure(() -> {
                    statefulLayout.onLoading();
                    getOrderList(1);
                }));
    }

    public static void requestOrderList(HedgeHistoryFragment fragment, int page) {
        fragment.getOrderList(page);
    }

    public void showOrderList(List<HedgeOrderHistoryListBean.ResultBean.ItemsBean> itemsBeans) {
        // An empty result shows the empty state; otherwise the success state set on arrival stays.
        if (itemsBeans.isEmpty()) {
            statefulLayout.onEmpty();
        }
        orderListRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onInvisible() {
    }
}
