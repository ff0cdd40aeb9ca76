package com.quavovex.module.trade.follow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.follow.adapter.TraderListAdapter;
import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.widget.ApplyForTraderWidget;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易员列表
 */
@SuppressLint("CheckResult")
public class TraderListFragment extends RxBaseFragment {

    private ViewHolder holder;
    private TraderListAdapter homeAdapter;
    private PageLoadHelper<MasterListBean.ResultBeanX.ResultBean.MasterInfo> pageLoader;
    private List<MasterListBean.ResultBeanX.ResultBean.MasterInfo> traderList = new ArrayList<>();
    /**
     * Sort key sent as the rank parameter. The default and profit-rate options both map to 1.
     */
    private int rank = 1;
    /**
     * Page size for every request. It must match the size given to PageLoadHelper.
     */
    private int size = 10;

    @Override
    public void initToolbar() {
    }

    private void queryMasterList(int page) {
        FollowTradePresenter.qMasterList(rank, "", page, size)
                .doFinally(() -> holder.closeRefreshState())
                .subscribe(bean -> qMasterList(bean), ErrorUtils::onFailure);
    }

    private void qMasterList(MasterListBean.ResultBeanX.ResultBean bean) {
        // Reads bean.roles without a null check, so a response missing roles throws here before
        // the rows are applied.
        holder.applyTraderWidget.setTraderState(bean.roles);
        holder.applyTraderWidget.setMasterNickname(bean.roles.my_master_nickname);
        // Loading means this response is a load-more page to append. Otherwise the list is
        // replaced from page 1.
        boolean isLoadMore = holder.refreshLayout.getState() == RefreshState.Loading;
        // traderList is shared by PageLoadHelper and TraderListAdapter. The callback only
        // refreshes the adapter's roles and redraws.
        pageLoader.onSuccess(bean.rows, isLoadMore, list -> {
            homeAdapter.setRolesBean(bean.roles);
            homeAdapter.notifyDataSetChanged();
        });
    }

    public class ViewHolder {
        public RadioGroup rankRadioGroup;
        public SmartRefreshLayout refreshLayout;
        public AppBarLayout appBarLayout;
        public SuperTextView nicknameTextView;
        public ApplyForTraderWidget applyTraderWidget;
        public RecyclerView traderListRecyclerView;

        public ViewHolder(View parentView) {
            rankRadioGroup = parentView.findViewById(R.id.rankRadioGroup);
            refreshLayout = parentView.findViewById(R.id.refreshLayout);
            appBarLayout = parentView.findViewById(R.id.appBarLayout);

            nicknameTextView = parentView.findViewById(R.id.nicknameTextView);
            applyTraderWidget = parentView.findViewById(R.id.applyTraderWidget);

            traderListRecyclerView = parentView.findViewById(R.id.traderListRecyclerView);
        }

        private void closeRefreshState() {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void bindView() {
        holder = new ViewHolder(parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_trader_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        holder.traderListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new TraderListAdapter(traderList);
        pageLoader = new PageLoadHelper<>(traderList, 1, size);
        holder.traderListRecyclerView.setAdapter(homeAdapter);
        // Changing the sort always reloads from page 1. This goes straight to the query instead of
        // through pageLoader.onRefresh.
        holder.rankRadioGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            if(id == R.id.defaultRadioButton) {
                rank = 1;
            } else if(id == R.id.profitRateRadioButton) {
                rank = 1;
            } else if(id == R.id.winningRateRadioButton) {
                rank = 2;
            } else if(id == R.id.maxDownRdaioButton) {
                rank = 3;
            }
            queryMasterList(1);
        });
        holder.refreshLayout.setOnRefreshListener(refreshLayout -> pageLoader.onRefresh(this::queryMasterList));
        holder.refreshLayout.setOnLoadMoreListener(refreshLayout -> pageLoader.onLoadMore(this::queryMasterList, refreshLayout::finishLoadMoreWithNoMoreData));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here rather than in initData, which is empty.
        queryMasterList(1);
    }

    @Override
    public void initData() {
    }

}
