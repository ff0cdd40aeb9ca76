package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.adapter.FollowOrderDetailAdapter;
import com.quavovex.module.trade.follow.adapter.MyFollowDealLogAdapter;
import com.quavovex.module.trade.follow.bean.AddMarginBean;
import com.quavovex.module.trade.follow.bean.DealLogBean;
import com.quavovex.module.trade.follow.bean.MyFollowOrder;
import com.quavovex.module.trade.follow.widget.AddMarginDialog;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的交易員订单管理
 */
@SuppressLint("CheckResult")
public class MyFollowDetailActivity extends RxBaseActivity {
    /**
     * Intent extra key; start() writes it and initData() reads it back, so both must keep using
     * this one constant.
     */
    private static final String USER_BIND_ID = "user_bind_id";
    public TextView addMarginTextView;
    public TextView addLimitTextView;
    public TextView stopFollowTextView;
    public TextView masterNickTextView;
    public SuperTextView followMoneyTextView;
    public SuperTextView totalProfitTextView;
    public SuperTextView profitRateTextView;
    public RecyclerView myFollowRecyclerView;
    public SmartRefreshLayout refreshLayout;
    public TabLayout tabLayout;
    /**
     * Null until the first order query succeeds; the margin and limit buttons refuse to open their
     * dialogs while it is still null.
     */
    private MyFollowOrder.ResultBeanX.OrderList orderBean;

    private String userBindId;
    private PageLoadHelper<DealLogBean> pageLoadHelper;
    /**
     * Page size for the deal-log query; also handed to PageLoadHelper, so a page counts as full at
     * 10 rows.
     */
    private int size = 10;

    /**
     * Pull-to-refresh reloads whichever tab is showing: tab 0 re-queries the order summary, tab 1
     * goes back to page 1 of the deal log. Load-more only applies to tab 1, because only that tab
     * builds a PageLoadHelper.
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            switch (selectedTabPosition) {
                case 0:
                    qMyFollowOrder();
                    break;
                case 1:
                    qMyFollowDealLog(1);
                    break;
                default:
                    break;
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (tabLayout.getSelectedTabPosition() == 1) {
                // pageLoadHelper is created only when tab 1 is first selected, and that happens
                // before this listener can be reached on tab 1.
                pageLoadHelper.onLoadMore(page -> loadDealLogPage(this, page), () -> refreshLayout.finishLoadMoreWithNoMoreData());
            }
        });
    }

    public static void loadDealLogPage(MyFollowDetailActivity activity, int page) {
        activity.qMyFollowDealLog(page);
    }

    /**
     * Backing list shared by MyFollowDealLogAdapter and PageLoadHelper; the helper changes it in
     * place and the adapter then sees the new rows.
     */
    private List<DealLogBean> dealLogList = new ArrayList<>();

    private void onFollowDealLog(List<DealLogBean> list) {
        // The refresh layout's state tells the two result kinds apart: Loading means a load-more
        // page to append, anything else means a refresh that replaces the list.
        boolean isLoadMore = refreshLayout.getState() == RefreshState.Loading;
        pageLoadHelper.onSuccess(list, isLoadMore, this::notifyDealLogChanged);
    }

    public void notifyDealLogChanged(List list) {
        myFollowRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Copies the master's nickname onto every order row so the adapter can show it without the
     * parent object. This also swaps the adapter back to the order list, replacing the deal-log
     * adapter.
     */
    private void onMyFollowOrder(MyFollowOrder.ResultBeanX.OrderList orderList) {
        orderBean = orderList;
        for (MyFollowOrder.ResultBeanX.OrderList.OrderBean orderBean : orderList.orders) {
            orderBean.master_nickname = orderList.master_nickname;
        }
        masterNickTextView.setText(orderList.master_nickname);
        followMoneyTextView.setSuperText(orderList.total_contract_asset);
        totalProfitTextView.setSuperText(orderList.profit_this_follow);
        profitRateTextView.setSuperText(orderList.profit_this_follow_rate);
        myFollowRecyclerView.setAdapter(new FollowOrderDetailAdapter(orderList.orders, userBindId));
        refreshLayout.finishRefresh();
    }

    /**
     * page is 1-based; 1 restarts the log and higher values come from PageLoadHelper during
     * load-more.
     */
    private void qMyFollowDealLog(final int page) {
        FollowTradePresenter.qMyFollowDealLog(userBindId, page, size)
                .doFinally(() -> refreshLayout.finishRefresh())
                .subscribe(this::onFollowDealLog, ErrorUtils::onFailure);
    }

    /**
     * Same query as initData() but without re-reading the intent; the refresh and tab handlers use
     * this one.
     */
    private void qMyFollowOrder() {
        FollowTradePresenter.qMyFollowOrder(userBindId)
                .doFinally(() -> refreshLayout.finishRefresh())
                .subscribe(this::onMyFollowOrder, ErrorUtils::onFailure);
    }

    public static void start(final Context context, final String userBindId) {
        Intent intent = new Intent(context, MyFollowDetailActivity.class);
        intent.putExtra(USER_BIND_ID, userBindId);
        context.startActivity(intent);
    }

    @Override
    public void bindView() {
        addMarginTextView = (TextView) findViewById(R.id.addMarginTextView);
        addLimitTextView = (TextView) findViewById(R.id.addLimitTextView);
        stopFollowTextView = (TextView) findViewById(R.id.stopFollowTextView);
        masterNickTextView = (TextView) findViewById(R.id.masterNickTextView);
        followMoneyTextView = (SuperTextView) findViewById(R.id.followMoneyTextView);
        totalProfitTextView = (SuperTextView) findViewById(R.id.totalProfitTextView);
        profitRateTextView = (SuperTextView) findViewById(R.id.profitRateTextView);
        myFollowRecyclerView = (RecyclerView) findViewById(R.id.followDetailRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_follow_order_detail;
    }

    @Override
    public void initToolBar() {

    }


    @Override
    public void initData() {
        // userBindId must be set before any query; the query and initViews() both depend on it.
        userBindId = getIntent().getStringExtra(USER_BIND_ID);
        FollowTradePresenter.qMyFollowOrder(userBindId)
                .doFinally(() -> refreshLayout.finishRefresh())
                .subscribe(this::onMyFollowOrder, ErrorUtils::onFailure);
    }


    @Override
    public void initViews(final Bundle savedInstanceState) {
        initRefreshLayout();
        addMarginTextView.setOnClickListener(v -> {
            if (orderBean == null) {
                toastShort(R.string.btr_err_please_refresh);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            AddMarginBean bean = new AddMarginBean();
            bean.amount = orderBean.amount;
            bean.freeze = orderBean.freeze;
            bean.userBindId = userBindId;
            AddMarginDialog dialog = new AddMarginDialog();
            dialog.show(getSupportFragmentManager(), bean);
            // After margin is added, the whole summary is reloaded so amount and freeze reflect
            // the change.
            dialog.setOnSuccessListener(this::initData);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        addLimitTextView.setOnClickListener(v -> {
            // the limit dialog reads the loaded order, so it needs one first
            if (orderBean == null) {
                toastShort(R.string.btr_err_please_refresh);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SetLimitDialog.Params params = new SetLimitDialog.Params(userBindId, orderBean);
            SetLimitDialog setLimitDialog = new SetLimitDialog();
            setLimitDialog.show(getSupportFragmentManager(), params);
            setLimitDialog.setOnSuccessListener(this::initData);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        stopFollowTextView.setOnClickListener(v -> {
            // Stopping the follow closes the activity on success, because there is nothing left to
            // show for this bind.
            TwoBtnDialog dialog = new TwoBtnDialog(this);
            dialog.setTitle(getString(R.string.promotion));
            dialog.setContent(getString(R.string.btr_stop_follow_order));
            dialog.setCallBack(new BaseDialogUtils.CallBack() {
                @Override
                public void ok() {
                    FollowTradePresenter.opStopFollow(userBindId)
                            .doOnSubscribe(disposable -> showpProgressDialog())
                            .doFinally(() -> dismisspProgressDialog())
                            .subscribe(result -> {
                                ToastUtils.show(R.string.operate_suc);
                                finish();
                            }, ErrorUtils::onFailure);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        myFollowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Empty adapter as a placeholder so the RecyclerView has one before the first response
        // arrives.
        myFollowRecyclerView.setAdapter(new FollowOrderDetailAdapter(Collections.emptyList(), userBindId));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        qMyFollowOrder();
                        // Order details are a single response with no paging, so load-more is
                        // turned off on this tab.
                        refreshLayout.setEnableLoadMore(false);
                        break;
                    case 1:
                        qMyFollowDealLog(1);
                        refreshLayout.setEnableLoadMore(true);
                        myFollowRecyclerView.setAdapter(new MyFollowDealLogAdapter(dealLogList));
                        // A fresh helper starting at page 1 is built on every switch to this tab,
                        // resetting paging state; dealLogList itself is kept and reused.
                        pageLoadHelper = new PageLoadHelper<>(dealLogList, 1, size);
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


}
