package com.quavovex.module.trade.bot.grid.middle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridListBean;
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.callback.IAddScrollListener;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.bot.grid.middle.consumer.MiddleGridListIntConsumer;
import app.bot.grid.middle.consumer.MiddleGridListViewFunction;
import app.bot.grid.middle.consumer.MiddleGridListDataConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("CheckResult")
public class MiddleGridListFragment extends LazyFragment implements IAddScrollListener {

    /**
     * Shared with pageLoadHelper and the recycler view, so every update must mutate this list in
     * place rather than replace it.
     */
    private final List<MiddleGridInfoBean> itemsBeans = new ArrayList<>();
    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private final int size = 10;
    /**
     * Paging starts at page 1 with the same page size that getOrderList sends as "pageSize".
     */
    private PageLoadHelper<MiddleGridInfoBean> pageLoadHelper = new PageLoadHelper<>(itemsBeans, 1, size);
    private final PendingOnClickListener mPendingOnClickListener = (v, tag) -> {
        if (R.id.terminateTextView == v.getId()) {
            // Stopping from a row reloads the list from page 1 through the normal refresh path.
            refreshLayout.autoRefresh();
        }
    };
    private StatefulLayout statefulLayout;

    private void getOrderList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", size);
        MiddleGridPresenter.request("baseUGrid/showRunningGridStategyListPage", map)
                .map(s -> GsonUtils.toBean(s, MiddleGridListBean.class))
                .doFinally(() -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                })
                .subscribe(listBean -> {
                    // Load-more is told apart from a refresh by the layout state at the moment the
                    // response arrives, not by the page that was requested.
                    boolean loadMore = refreshLayout.getState() == RefreshState.Loading;
                    pageLoadHelper.onSuccess(listBean.items, loadMore, new MiddleGridListDataConsumer(this, listBean));
                }, throwable -> {
                    throwable.printStackTrace();
                    // Retry always restarts from page 1, even when a load-more page failed.
                    statefulLayout.onFailure(() -> getOrderList(1));
                });
    }

    @Override
    public void addScrollListstener(@NotNull RecyclerView.OnScrollListener onScrollListener) {
        if (recyclerView != null) {
            // Removing first keeps the same listener from being registered twice when this is
            // called more than once.
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }


    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_middle_grid_list;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        statefulLayout = view.findViewById(R.id.statefulLayout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.orderListRecyclerView);
        recyclerView.initView(new MiddleGridListViewFunction(this));
        recyclerView.initData(itemsBeans);

        // Page numbers are chosen by pageLoadHelper; the consumer passes them back into
        // getOrderList.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> pageLoadHelper.onRefresh(new MiddleGridListIntConsumer(this)));
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> pageLoadHelper.onLoadMore(new MiddleGridListIntConsumer(this), () -> refreshLayout1.finishLoadMoreWithNoMoreData()));
        getOrderList(1);
        // Shows the loading state until onOrderListLoaded or the failure handler replaces it.
        statefulLayout.onLoading();

        // After a grid is stopped, show loading and reload the list a few seconds later
        RxBus.INSTANCE.listen("stop_middle_u_grid")
                .doOnNext(o -> statefulLayout.onLoading(0))
                .delay(3, TimeUnit.SECONDS)
                .subscribe(o -> getOrderList(1));
    }
    


    public static void loadOrderPage(MiddleGridListFragment fragment, int page) {
        fragment.getOrderList(page);
    }


    /**
     * Called after pageLoadHelper has merged the page; the running count is posted with 11 as the
     * event's first argument, and an empty merged list shows the empty state.
     */
    public void onOrderListLoaded(MiddleGridListBean listBean, List<MiddleGridInfoBean> itemsBeans) {
        RxBus.INSTANCE.post(new BotDoingCountEvent(11, listBean.count.intValue()));
        recyclerView.notifyDataSetChanged();
        if (itemsBeans.isEmpty()) {
            statefulLayout.onEmpty();
        } else {
            statefulLayout.onSuccess();
        }
    }

    public SuperViewHolder createOrderHolder(ViewGroup parent) {
        MiddleGridOrderHolder holder = new MiddleGridOrderHolder(parent, requireActivity());
        return holder;
    }
}
