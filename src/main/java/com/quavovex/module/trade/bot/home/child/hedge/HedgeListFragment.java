package com.quavovex.module.trade.bot.home.child.hedge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderListBean;
import com.quavovex.module.trade.bot.home.child.hedge.holder.HedgeOrderHolder;
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.callback.IAddScrollListener;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import hedge.bindings.HedgeListConsumer;
import hedge.bindings.HedgeListCountConsumer;
import hedge.bindings.HedgeListHolderFactory;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paged list of running hedge orders, 20 per page from page 1, which also reports the running
 * count to other screens.
 */
@SuppressLint({"CheckResult"})
public class HedgeListFragment extends LazyFragment implements IAddScrollListener {
    private SuperRecyclerView orderListRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatefulLayout statefulLayout;
    private final ArrayList<HedgeOrderListBean.ResultBean.ItemsBean> itemsBeans = new ArrayList<>();
    private final int size = 20;
    private PageLoadHelper<HedgeOrderListBean.ResultBean.ItemsBean> pageLoadHelper = new PageLoadHelper<>(itemsBeans, 1, size);
    // Rows report taps here; only the terminate view triggers a full refresh so the stopped order
    // leaves the list.
    private final PendingOnClickListener mPendingOnClickListener = (view, pending) -> {
        if (R.id.terminateTextView == view.getId()) { //终止机器人
            refreshLayout.autoRefresh(); //终止成功 刷新一次
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_hedge_list;
    }

    @Override
    public void initView(@NotNull View fragmentView, @Nullable Bundle savedInstanceState) {
        statefulLayout = fragmentView.findViewById(R.id.statefulLayout);
        refreshLayout = fragmentView.findViewById(R.id.refreshLayout);
        orderListRecyclerView = fragmentView.findViewById(R.id.orderListRecyclerView);
        // The factory gets this fragment so rows are built by createViewHolder with the tap
        // listener attached.
        orderListRecyclerView.initView(new HedgeListHolderFactory(this));
        orderListRecyclerView.initData(itemsBeans);

        refreshLayout.setOnRefreshListener(refreshLayout1 -> pageLoadHelper.onRefresh(new HedgeListCountConsumer(this)));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> pageLoadHelper.onLoadMore(new HedgeListCountConsumer(this), refreshLayout1::finishLoadMoreWithNoMoreData));

        // The request is only subscribed here, so the loading state is set before any result can
        // arrive on the main thread.
        getOrderList(1);
        statefulLayout.onLoading();
    }

    private void getOrderList(int page) {
        HedgePresenter.orderList(page, size)
                .doFinally(() -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                })
                .subscribe(itemsBeans1 -> {
                    // The refresh layout state tells a load-more page apart from a first page or
                    // refresh, and is read before doFinally clears it.
                    boolean isLoadingMore = refreshLayout.getState() == RefreshState.Loading;
                    pageLoadHelper.onSuccess(itemsBeans1, isLoadingMore, new HedgeListConsumer(this));
                }, throwable -> statefulLayout.onFailure(() -> getOrderList(1)));
    }

    public static void requestOrderList(HedgeListFragment fragment, int page) {
        fragment.getOrderList(page);
    }

    public void showOrderList(List<HedgeOrderListBean.ResultBean.ItemsBean> itemsBeans) {
        // Posts the running-order count under key 10; this is the size of the list passed in,
        // which holds every loaded page, not the server total.
        RxBus.INSTANCE.post(new BotDoingCountEvent(10, itemsBeans.size()));
        orderListRecyclerView.notifyDataSetChanged();
        // Unlike the history list, success is set here, so an empty result after a refresh
        // replaces the list with the empty state.
        if (itemsBeans.isEmpty()) {
            statefulLayout.onEmpty();
        } else {
            statefulLayout.onSuccess();
        }
    }

    @Override
    public void onVisible() {
    }

    public SuperViewHolder createViewHolder(ViewGroup parent) {
        return new HedgeOrderHolder(parent, mPendingOnClickListener);
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void addScrollListstener(@NotNull RecyclerView.OnScrollListener listener) {
        if (orderListRecyclerView != null) {
            // Removing first keeps repeated calls from adding the same listener twice.
            orderListRecyclerView.removeOnScrollListener(listener);
            orderListRecyclerView.addOnScrollListener(listener);
        }
    }
}
