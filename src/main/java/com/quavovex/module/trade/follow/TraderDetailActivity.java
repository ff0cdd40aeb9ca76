package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.adapter.FollowRecordAdapter;
import com.quavovex.module.trade.follow.adapter.TraderHistoryAdapter;
import com.quavovex.module.trade.follow.bean.FollowInvitePopBean;
import com.quavovex.module.trade.follow.bean.FollowerOrderBean;
import com.quavovex.module.trade.follow.bean.FollowerOrderRecord;
import com.quavovex.module.trade.follow.bean.MasterDetailBean;
import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.followinvite.FollowInvitePop;
import com.quavovex.module.trade.follow.widget.FollowTradePromptDialog;
import com.quavovex.module.trade.follow.widget.HoldPositionWidget;
import com.quavovex.module.trade.follow.widget.TraderDetailChartWidget;
import com.quavovex.module.trade.follow.widget.TraderLabelLayout;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.download.StringUtil;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.view.SpannableTextView;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("CheckResult")
public class TraderDetailActivity extends RxBaseActivity {

    private int page = 1;
    private int size = 10;

    private ViewHolder holder;
    private PageLoadHelper<FollowerOrderRecord> pageLoadHelper;
    private MasterListBean.ResultBeanX.ResultBean.MasterInfo masterInfo;
    private FollowRolesBean rolesBean;
    private MasterDetailBean.ResultBeanX.MasterDetail masterDetail;
    private List<GridInfo> gridInfos;
    private List<FollowerOrderRecord> followerOrderRecords = new ArrayList<>();

    public static void start(Context context, MasterListBean.ResultBeanX.ResultBean.MasterInfo info, FollowRolesBean rolesBean) {
        Intent intent = new Intent(context, TraderDetailActivity.class);
        // Both beans are passed as JSON strings and parsed back in initData.
        intent.putExtra("followMasterInfo", info.toJson());
        intent.putExtra("followRolesInfo", rolesBean.toJson());
        context.startActivity(intent);
    }

    @Override
    public void bindView() {
        holder = new ViewHolder(this);
        tag_deal_days = (TextView) v(R.id.tag_deal_days);
    }

    public TextView tag_deal_days;

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_trader_detail;
    }

    @Override
    public void initData() {
        String masterStr = getIntent().getStringExtra("followMasterInfo");
        String rolesStr = getIntent().getStringExtra("followRolesInfo");
        masterInfo = MasterListBean.ResultBeanX.ResultBean.MasterInfo.fromJson(masterStr);
        rolesBean = FollowRolesBean.fromJson(rolesStr);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.theme);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The chart loads its data on its own, separately from the detail query.
        holder.chartWidget.requestChartData(masterInfo.master_id);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        holder.refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        holder.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (pageLoadHelper != null) {
                // pageLoadHelper is only created once tab 1 has been selected; before that,
                // load-more requests are ignored.
                pageLoadHelper.onLoadMore(pageNo -> queryMasterDetailByTab(this, pageNo), refreshLayout::finishLoadMore);
            }
        });
        holder.inviteFriendTextView.setVisibility(View.VISIBLE);
        holder.inviteFriendTextView.setOnClickListener(v -> {
            FollowInvitePopBean followInvitePopBean = fitFollowInvitePopBean();
            new FollowInvitePop(this).show(followInvitePopBean);
        });
        // The share icon performs the same action as the invite text.
        holder.shareImageView.setOnClickListener(v -> holder.inviteFriendTextView.callOnClick());
        holder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab switch reloads page 1 of the detail, and the list is rebound in
                // afterTabSelected when the response comes back.
                TraderDetailActivity.queryMasterDetailByTab(TraderDetailActivity.this, 1);
                switch (tab.getPosition()) {
                    case 0:
                        holder.recyclerView.setVisibility(View.INVISIBLE);
                        holder.positionWidget.setVisibility(View.VISIBLE);
                        holder.chartWidget.setVisibility(View.VISIBLE);
                        holder.tradeHistoryTextView.setVisibility(View.VISIBLE);
                        holder.followRecordSummaryLayout.setVisibility(View.GONE);

                        break;
                    case 1:
                        holder.recyclerView.setVisibility(View.INVISIBLE);
                        holder.positionWidget.setVisibility(View.GONE);
                        holder.chartWidget.setVisibility(View.GONE);
                        holder.tradeHistoryTextView.setVisibility(View.GONE);
                        holder.followRecordSummaryLayout.setVisibility(View.VISIBLE);
                        // The adapter and the page helper share followerOrderRecords, so the
                        // helper's changes to that list appear in the adapter after
                        // notifyDataSetChanged.
                        holder.recyclerView.setAdapter(new FollowRecordAdapter(followerOrderRecords));
                        // A new helper is made on each selection of tab 1, starting at page 1 with
                        // the same page size as the detail query.
                        pageLoadHelper = new PageLoadHelper<>(followerOrderRecords, 1, size);
                        break;
                    case 2:
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ((TextView) v(R.id.tv_nick_name)).setText(masterInfo.nickname);
        ((TextView) v(R.id.img_account_tv)).setText(StringUtil.getFirstText(masterInfo.nickname));
        ((TextView) v(R.id.tv_user_desc)).setText(masterInfo.desc);
        Glide.with(mContext)
                .load(String.format("https://img.trade-cdn.example/%s", masterInfo.avatar))
                .into((ImageView) v(R.id.img_account));
        initGridInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, so the detail and roles are fetched again
        // after returning from follow or login screens.
        refreshData();
    }

    /**
     * A pull-to-refresh always goes back to page 1.
     */
    private void refreshData() {
        page = 1;
        queryMasterDetail();
        // Roles are only queried for a logged-in user; otherwise rolesBean stays as it was passed
        // in through the intent.
        if (AccountManager.getInstance().isLogin()) {
            FollowTradePresenter.qMyRoles()
                    .subscribe(this::onRoles, ErrorUtils::onFailure);
        }
    }

    private void queryMasterDetail() {
        FollowTradePresenter.qMasterDetail(masterInfo.master_id, page, size)
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    holder.refreshLayout.finishRefresh();
                    holder.refreshLayout.finishLoadMore();
                })
                .subscribe(this::onMasterDetail, ErrorUtils::onFailure);
    }

    private void queryMasterDetail(int pageNo) {
        FollowTradePresenter.qMasterDetail(masterInfo.master_id, pageNo, size)
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    holder.refreshLayout.finishRefresh();
                    holder.refreshLayout.finishLoadMore();
                })
                .subscribe(this::onMasterDetail, ErrorUtils::onFailure);
    }

    private void onRoles(FollowRolesBean rolesBean) {
        this.rolesBean = rolesBean;
    }

    private void onMasterDetail(MasterDetailBean.ResultBeanX.MasterDetail detail) {
        this.masterDetail = detail;
        holder.traderNameTextView.setText(masterInfo.nickname);
        holder.traderLabelLayout.setLabels(masterInfo.desc);
        holder.totalProfitTextView.setSuperText(masterInfo.net_value_rate);
        // The last character of the profit text is drawn at size 17. For example, if the text is
        // "12.5%", only "%" changes size.
        int len = holder.totalProfitTextView.length();
        holder.totalProfitTextView.setTextSize(
                17,
                len - 1, len);
        holder.balanceTextView.setSuperText(detail.master_total_benefit);
        tag_deal_days.setText(getString(R.string.tag_deal_days, detail.deal_days));
        holder.followerSumProfitTextView.setSuperText(detail.sum_lead_profit);
        setGridInfo();
        // Both the button label and its click target are reset on every response, so following
        // state changes seen after a refresh are applied.
        if (detail.is_my_master) {
            holder.followTradeButton.setText(R.string.btr_has_followed);
            holder.followTradeButton.setOnClickListener(v -> {
                MyFollowDetailActivity.start(mContext, detail.user_bind_id);
            });
        } else {
            holder.followTradeButton.setText(R.string.btr_follow_order_now);
            holder.followTradeButton.setOnClickListener(v -> followTrade());
        }

        // Open positions come from the same detail response; followTrade later uses
        // positionWidget.isEmpty() to decide whether to show the prompt.
        List<FollowerOrderBean> orders = detail.orders;
        holder.positionWidget.setAdapterData(orders);
        // Re-applies the current tab after each detail response, because tab 0 shows deal_log and
        // tab 1 shows the paged follower records from the same response.
        afterTabSelected(holder.tabLayout.getSelectedTabPosition());
    }

    private void afterTabSelected(int tabPosition) {
        // Tab changes can come before the first detail response arrives; with no masterDetail
        // there is nothing to bind yet.
        if (masterDetail == null) {
            return;
        }

        // Tab selection hides the list as INVISIBLE while the request runs, and it becomes visible
        // again only here, once data is bound.
        holder.recyclerView.setVisibility(View.VISIBLE);
        switch (tabPosition) {
            case 0: {
                holder.refreshLayout.setEnableLoadMore(false);
                holder.recyclerView.setAdapter(new TraderHistoryAdapter(masterDetail.deal_log));
            }
            break;
            case 1: {
                holder.refreshLayout.setEnableLoadMore(true);
                List<FollowerOrderRecord> records = masterDetail.folows_profit_list.rows;
                // When the refresh layout is in the Loading state (a load-more, not a
                // pull-to-refresh), that state is passed to the page helper as the refresh flag,
                // so it decides whether records are appended or replace the list.
                boolean refresh = holder.refreshLayout.getState() == RefreshState.Loading;
                pageLoadHelper.onSuccess(records, refresh, list -> notifyAdapterDataChanged(list));
            }
            break;
            case 2:
            default:
                break;
        }
    }

    private void followTrade() {
        if (!AccountManager.getInstance().isLogin()) {
            QuavovexRouter.getQuavovexAccount().startLogin(this);
        } else if (TextUtils.equals(rolesBean.my_master_id, masterInfo.master_id)) {
            PromptDialog.show(mContext, R.string.btr_cannot_follow_self);
        } else if (masterDetail.total_contract_asset < 10) {
            toastShort(R.string.the_trader_has_not_enough_assets);
        } else {
            // If the trader holds open positions, the user must confirm in a prompt dialog before
            // the follow screen opens.
            if (holder.positionWidget.isEmpty()) {
                FollowTradeActivity.start(this, masterInfo, rolesBean.my_follower_nickname);
            } else {
                FollowTradePromptDialog dialog = new FollowTradePromptDialog(mContext);
                dialog.onConfirm(() -> FollowTradeActivity.start(this, masterInfo, rolesBean.my_follower_nickname));
                dialog.show();
            }
        }
    }

    /**
     * Returns an empty bean when the detail has not loaded yet, so the invite pop can still be
     * opened before the first response.
     */
    private FollowInvitePopBean fitFollowInvitePopBean() {
        FollowInvitePopBean result = new FollowInvitePopBean();
        if (masterDetail != null && masterInfo != null) {
            List<String> labels2 = new ArrayList<>();
            if (!TextUtils.isEmpty(masterInfo.desc)) {
                // desc is split on commas into tags. For example, "a,b" gives the tags "a" and
                // "b".
                String[] descs = masterInfo.desc.split(",");
                if (descs.length > 0) {
                    labels2.addAll(Arrays.asList(descs));
                }
            }
            result.setName(masterInfo.nickname);
            result.setTags(labels2);
            result.setAccountAssets(masterDetail.master_total_benefit);

            result.setTotalProfitRate(masterInfo.net_value_rate);
            result.setDealDate(masterDetail.deal_days);
            result.setTotalProfit(masterDetail.sum_contract_profit);
            result.setMaxDropDown(masterInfo.max_draw_down_rate);
            result.setFollowCountNow(masterDetail.in_follow_count);
            result.setFollowCountTotal(masterDetail.follow_total_count);
            result.setFollowTotalAmount(masterDetail.formatFollowTotalAmount());
            result.setShenglv(masterInfo.win_rate);
        }
        return result;
    }

    /**
     * Static entry point used by the tab and load-more listeners to request a given page with the
     * shared page size.
     */
    public static void queryMasterDetailByTab(TraderDetailActivity traderDetailActivity, int pageNo) {
        traderDetailActivity.queryMasterDetail(pageNo);
    }

    /**
     * Holds the screen's views, looked up once in bindView after the layout has been set.
     */
    public class ViewHolder {
        public TraderDetailChartWidget chartWidget;
        public SmartRefreshLayout refreshLayout;
        public AppBarLayout traderDetailAppBarLayout;
        public TextView traderNameTextView;
        public ImageView shareImageView;
        public TraderLabelLayout traderLabelLayout;
        public TabLayout tabLayout;
        public ViewGroup followRecordSummaryLayout;
        public RecyclerView recyclerView;
        public LinearLayout llInfo1, llInfo2;
        public SuperTextView followerSumProfitTextView;
        public TextView tradeHistoryTextView;
        public HoldPositionWidget positionWidget;
        public EnableAlphaButton followTradeButton;
        public TextView inviteFriendTextView;
        public SpannableTextView totalProfitTextView;
        public SuperTextView balanceTextView;

        public ViewHolder(Activity activity) {
            chartWidget = activity.findViewById(R.id.chartWidget);
            refreshLayout = activity.findViewById(R.id.refreshLayout);
            traderNameTextView = activity.findViewById(R.id.traderNameTextView);
            shareImageView = activity.findViewById(R.id.shareImageView);
            tabLayout = activity.findViewById(R.id.traderDetailTabLayout);
            traderDetailAppBarLayout = activity.findViewById(R.id.traderDetailAppBarLayout);
            followRecordSummaryLayout = activity.findViewById(R.id.followRecordSummaryLayout);
            recyclerView = activity.findViewById(R.id.recyclerView);
            followTradeButton = activity.findViewById(R.id.followTradeButton);
            inviteFriendTextView = activity.findViewById(R.id.inviteFriendTextView);
            balanceTextView = activity.findViewById(R.id.balanceTextView);
            traderLabelLayout = activity.findViewById(R.id.traderLabelLayout);
            positionWidget = activity.findViewById(R.id.currentPositionWidget);
            totalProfitTextView = activity.findViewById(R.id.totalProfitTextView);

            tradeHistoryTextView = activity.findViewById(R.id.tradeHistoryTextView);
            followerSumProfitTextView = activity.findViewById(R.id.followerSumProfitTextView);

            llInfo1 = activity.findViewById(R.id.ll_infor_1);
            llInfo2 = activity.findViewById(R.id.ll_infor_2);
        }
    }

    /**
     * One label/value cell in the statistics grid, optionally with an explanation shown when the
     * label is tapped.
     */
    public class GridInfo {
        public String lab;
        public String value;
        public TextView tvValue;
        public View mView;
        public String info;

        public GridInfo(String lab) {
            this.lab = lab;
        }

        public GridInfo(String lab, String info) {
            this.lab = lab;
            this.info = info;
        }

        /**
         * Must be called before setValue, because setValue writes to tvValue, which is assigned
         * here.
         */
        public void addView(LinearLayout ll) {
            mView = View.inflate(mContext, R.layout.btr_item_trader_detail_grid, null);
            ll.addView(mView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
            params.weight = 1;
            // Width 0 with weight 1 makes the cells in a row share its width equally.
            params.width = 0;
            TextView tvLab = mView.findViewById(R.id.lab_item_content);
            tvValue = mView.findViewById(R.id.tv_item_content);
            tvLab.setText(lab);
            tvValue.setText(getValue());

            // Only entries that have an explanation get the info icon and a click that shows the
            // explanation in a dialog.
            if (!TextUtils.isEmpty(info)) {
                Drawable drawableRes = BaseApplication.getContext().getResources().getDrawable(R.drawable.vector_about_10x10);
                drawableRes.setBounds(0, 0, drawableRes.getMinimumWidth(), drawableRes.getMinimumHeight());
                tvLab.setCompoundDrawables(null, null, drawableRes, null);
                tvLab.setOnClickListener(v -> {
                    PromptDialog.show(mContext, info);
                });
            } else {
                // Clears any compound drawable so that labels without an explanation show no icon.
                tvLab.setCompoundDrawables(null, null, null, null);
            }


        }

        /**
         * Empty or null values are shown as "--".
         */
        public String getValue() {
            if (TextUtils.isEmpty(value)) {
                return "--";
            }
            return value;
        }

        /**
         * Unlike getValue, this writes the raw value with no "--" fallback.
         */
        public void setValue(String value) {
            this.value = value;
            tvValue.setText(value);
        }
    }

    private void initGridInfo() {
        gridInfos = new ArrayList<>();
        gridInfos.add(new GridInfo(getString(R.string.btr_bot_total_revenue)));
        gridInfos.add(new GridInfo(getString(R.string.trade_count)));
        gridInfos.add(new GridInfo(getString(R.string.btr_wining_rate)));
        gridInfos.add(new GridInfo(getString(R.string.btr_total_follow_orders)));
        gridInfos.add(new GridInfo(getString(R.string.btr_service_charge)));
        gridInfos.add(new GridInfo(getString(R.string.btr_max_retreat), getString(R.string.btr_max_dropdown_explanation)));

        for (int i = 0; i < gridInfos.size(); i++) {
            LinearLayout ll;
            // The first three entries go into the first row and the rest into the second, giving
            // two rows of three equal-width cells.
            if (i < 3) {
                ll = holder.llInfo1;
            } else {
                ll = holder.llInfo2;
            }
            GridInfo info = gridInfos.get(i);
            info.addView(ll);
        }
    }

    /**
     * The indexes match the order in which entries are added in initGridInfo; reordering that list
     * also changes which value lands in which cell.
     */
    private void setGridInfo() {
        gridInfos.get(0).setValue(NumberFormatUtils.format4Down(masterDetail.sum_contract_profit));
        gridInfos.get(1).setValue(masterDetail.deal_count);
        gridInfos.get(2).setValue(NumberFormatUtils.percent(masterInfo.win_rate, 2));
        gridInfos.get(3).setValue(masterDetail.follow_total_count);
        gridInfos.get(4).setValue(NumberFormatUtils.percent(masterDetail.share_rate, 2));
        gridInfos.get(5).setValue(NumberFormatUtils.percent(masterInfo.max_draw_down_rate, 2));
    }

    public void notifyAdapterDataChanged(List followerOrderRecords) {
        holder.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
