package com.quavovex.module.trade.bot.grid.middle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridInfoBean;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridListBean;
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.callback.IAddScrollListener;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("CheckResult")
public class MiddleGridHistoryFragment extends LazyFragment implements IAddScrollListener {

    /**
     * Page size is sent with every request and is also given to PageLoadHelper, so both agree on
     * when a page is the last one.
     */
    private final int size = 10;
    private final List<MiddleGridInfoBean> itemsBeans = new ArrayList<>();
    /**
     * PageLoadHelper fills itemsBeans, the same list handed to the recycler view, starting at page
     * 1.
     */
    private PageLoadHelper<MiddleGridInfoBean> pageLoadHelper = new PageLoadHelper<>(itemsBeans, 1, size);
    private SuperRecyclerView recyclerView;
    private StatefulLayout statefulLayout;
    private SmartRefreshLayout refreshLayout;
    private final PendingOnClickListener mPendingOnClickListener = (view, obj) -> {
        int id = view.getId();
        // Terminating a grid from the list triggers a refresh so the list reloads from page 1.
        if (R.id.terminateTextView == id) {//终止
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_middle_grid_history;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        statefulLayout = view.findViewById(R.id.statefulLayout);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.orderListRecyclerView);
        recyclerView.initView(viewGroup -> new MiddleGridHistoryHolder(viewGroup));
        recyclerView.initData(itemsBeans);
        refreshLayout.setOnRefreshListener(i -> pageLoadHelper.onRefresh(page -> getHistoryList(page)));
        refreshLayout.setOnLoadMoreListener(i -> pageLoadHelper.onLoadMore(page -> getHistoryList(page), i::finishLoadMoreWithNoMoreData));
        // The first page loads right away and the loading state shows until the response arrives.
        getHistoryList(1);
        statefulLayout.onLoading();
    }

    private void getHistoryList(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", size);
        MiddleGridPresenter.request("baseUGrid/showHistoryGridStategyListPage", params)
                .map(s -> GsonUtils.toBean(s, MiddleGridListBean.class))
                .doFinally(() -> {
                    // Both the refresh and load-more indicators are stopped on success or failure,
                    // whichever one was running.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                })
                .subscribe(bean -> {
                    List<MiddleGridInfoBean> list = bean.items;
                    // Whether the result is appended is decided by the refresh layout still being
                    // in the loading-more state when the response arrives.
                    boolean loadMore = refreshLayout.getState() == RefreshState.Loading;
                    pageLoadHelper.onSuccess(list, loadMore, items -> showHistoryList(items));
                }, e -> statefulLayout.onFailure(() -> getHistoryList(1)));
    }

    private void showHistoryList(List list) {
        recyclerView.notifyDataSetChanged();
        if (list.isEmpty()) {
            statefulLayout.onEmpty();
        } else {
            statefulLayout.onSuccess();
        }
    }

    @Override
    public void addScrollListstener(@NotNull RecyclerView.OnScrollListener scrollListener) {
        // The listener is removed before being added so repeated calls do not register it twice;
        // calls before initView are ignored.
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onVisible() {

    }
}
