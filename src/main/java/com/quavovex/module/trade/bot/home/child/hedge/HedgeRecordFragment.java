package com.quavovex.module.trade.bot.home.child.hedge;

import hedge.bindings.HedgeOrderDetailHolderFactory;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderDetailBean;
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对冲详情
 */
@SuppressLint("CheckResult")
public class HedgeRecordFragment extends LazyFragment {
    private static final String ORDER_ID = "orderId";

    private String orderId;
    private SuperRecyclerView detailRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page size for every request; pageLoadHelper is built with the same value and starting page
     * 1.
     */
    private final int size = 20;
    private final ArrayList<HedgeOrderDetailBean.ResultBean.ItemsBean> itemsBeans = new ArrayList<>();
    private PageLoadHelper<HedgeOrderDetailBean.ResultBean.ItemsBean> pageLoadHelper = new PageLoadHelper<>(itemsBeans, 1, size);

    private void getOrderDetail(int page) {
        HedgePresenter.orderDetail(orderId, page, size)
                .doFinally(() -> {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                })
                .subscribe(items -> {
                    // Loading state marks a load-more, so items are appended; any other state
                    // makes onSuccess treat them as a first page.
                    boolean loadMore = refreshLayout.getState() == RefreshState.Loading;
                    pageLoadHelper.onSuccess(items, loadMore, list -> notifyDetailChanged());
                }, ErrorUtils::onFailure);
    }

    private void notifyDetailChanged() {
        detailRecyclerView.notifyDataSetChanged();
    }

    public static HedgeRecordFragment newInstance(String orderId) {

        Bundle args = new Bundle();
        args.putString(ORDER_ID, orderId);
        HedgeRecordFragment fragment = new HedgeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_hedge_detail;
    }

    public void initData() {
        // Without arguments orderId stays null and the request is sent without a usable order id.
        if (getArguments() != null) {
            orderId = getArguments().getString(ORDER_ID);
        }
        getOrderDetail(1);
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        detailRecyclerView = view.findViewById(R.id.detailRecyclerView);
        // Must run before initData so the adapter is bound to itemsBeans before the first load
        // fills it.
        detailRecyclerView.initView(HedgeOrderDetailHolderFactory.INSTANCE);
        detailRecyclerView.initData(itemsBeans);

        refreshLayout.setOnRefreshListener(refreshLayout -> pageLoadHelper.onRefresh(this::getOrderDetail));
        // The second callback marks the list as fully loaded once the helper finds no further
        // page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> pageLoadHelper.onLoadMore(this::getOrderDetail, refreshLayout::finishLoadMoreWithNoMoreData));
        initData();
    }


    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }
}
