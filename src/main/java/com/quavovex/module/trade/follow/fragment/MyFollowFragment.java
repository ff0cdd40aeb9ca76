package com.quavovex.module.trade.follow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.follow.adapter.FollowHistoryAdapter;
import com.quavovex.module.trade.follow.adapter.MyFollowOrderAdapter;
import com.quavovex.module.trade.follow.bean.FollowOrderHistoryBean;
import com.quavovex.module.trade.follow.bean.MyFollowList;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class MyFollowFragment extends RxBaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView followOrderRecyclerView;
    private RecyclerView followHistoryRecyclerView;
    private SuperTextView totalProfitTextView;
    private SuperTextView benefitRateTextView;
    private int size = 10;
    /**
     * Holds the open follow orders. MyFollowOrderAdapter is given this same list instance, so it
     * is cleared and refilled in place and never reassigned.
     */
    private List<MyFollowList.ResultBeanX.MyFollowInfoBean.FollowListBean> myFollowList = new ArrayList<>();

    @Override
    public void initToolbar() {

    }

    /**
     * 持仓单
     */
    private void qMyFollowList() {
        // Logged-out users send no request, so finishRefresh in doFinally never runs and a
        // pull-to-refresh spinner is left for the layout to close.
        if (AccountManager.getInstance().isLogin()) {
            FollowTradePresenter.qMyFollowList()
                    .doFinally(() -> refreshLayout.finishRefresh())
                    .subscribe(bean -> onQueryMyFollowList(bean), ErrorUtils::onFailure);
        }
    }

    private void onQueryMyFollowList(MyFollowList.ResultBeanX.MyFollowInfoBean bean) {
        // Clears first so each response replaces the list instead of appending to it. A null
        // follow_list would throw on addAll after the list has already been emptied.
        myFollowList.clear();
        totalProfitTextView.setSuperText(bean.total_profit);
        benefitRateTextView.setSuperText(bean.benefit_rate);
        List<MyFollowList.ResultBeanX.MyFollowInfoBean.FollowListBean> follow_list = bean.follow_list;
        myFollowList.addAll(follow_list);
        followOrderRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private PageLoadHelper<FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean> pageLoader;
    private List<FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean> historyList = new ArrayList<>();

    /**
     * 跟单历史
     */
    private void qMyFollowHistory(int page) {
        FollowTradePresenter.qMyFollowHistory(page, size)
                .subscribe(bean -> onQueryFollowHistory(bean), ErrorUtils::onFailure);
    }

    private void onQueryFollowHistory(FollowOrderHistoryBean.ResultBeanX.ResultBean bean) {
        List<FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean> rows = bean.benefit_list.rows;
        for (FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean row : rows) {
            // Each row overwrites the page bean's master_id, so after the loop it holds the last
            // row's value. An empty page leaves it unchanged.
            bean.master_id = row.master_id;
        }
        // Load-more and refresh share one callback. The layout state tells them apart: Loading
        // means a page is appended, anything else means the list is replaced.
        boolean isLoadMore = refreshLayout.getState() == RefreshState.Loading;
        // PageLoadHelper works on historyList, the same instance FollowHistoryAdapter was given,
        // so the callback only has to notify.
        pageLoader.onSuccess(rows, isLoadMore, list -> followHistoryRecyclerView.getAdapter().notifyDataSetChanged());
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_my_follow_order;
    }

    @Override
    public void bindView() {
        refreshLayout = parentView.findViewById(R.id.refreshLayout);
        followOrderRecyclerView = parentView.findViewById(R.id.followOrderRecyclerView);
        followHistoryRecyclerView = parentView.findViewById(R.id.followHistoryRecyclerView);
        totalProfitTextView = parentView.findViewById(R.id.totalProfitTextView);
        benefitRateTextView = parentView.findViewById(R.id.benefitRateTextView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Paging starts at page 1 with the same size used in every request. Both loaders must
        // agree on these values or page numbers drift.
        pageLoader = new PageLoadHelper<>(historyList, 1, size);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            qMyFollowList();
            // Refresh reloads the open orders and resets history to its first page. The history
            // request has no doFinally, so it never ends the refresh itself.
            pageLoader.onRefresh(this::qMyFollowHistory);

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // When PageLoadHelper decides no more pages exist, it calls
            // finishLoadMoreWithNoMoreData instead of requesting.
            pageLoader.onLoadMore(this::qMyFollowHistory, refreshLayout::finishLoadMoreWithNoMoreData);
        });

        followOrderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followOrderRecyclerView.setAdapter(new MyFollowOrderAdapter(myFollowList));

        followHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        followHistoryRecyclerView.setAdapter(new FollowHistoryAdapter(getActivity(),historyList));
    }

    @Override
    public void initData() {
        qMyFollowList();
        // Loads page 1 of history directly, without PageLoadHelper.onRefresh.
        qMyFollowHistory(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and initData also runs it, so the first display can issue two
        // open-order requests.
        qMyFollowList();
    }
}
