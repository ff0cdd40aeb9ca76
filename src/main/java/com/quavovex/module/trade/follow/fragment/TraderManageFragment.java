package com.quavovex.module.trade.follow.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.FollowTradePresenter;
import com.quavovex.module.trade.follow.adapter.TraderOrderAdapter;
import com.quavovex.module.trade.follow.bean.MasterBenefitLogBean;
import com.quavovex.module.trade.follow.bean.MasterLeadInfoBean;
import com.quavovex.module.trade.follow.followincomedetail.BenefitLogAdapter;
import com.quavovex.module.trade.follow.share.TraderSharePop;
import com.quavovex.module.trade.follow.widget.TraderLabelLayout;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.download.StringUtil;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class TraderManageFragment extends RxBaseFragment implements TabLayout.BaseOnTabSelectedListener {

    private ViewHolder holder;
    private MasterLeadInfoBean.ResultBeanX.LeadInfo leadInfo;
    /**
     * Pages only the benefit log. Tab 0 has no paging, and load-more is turned off while it is
     * shown.
     */
    private PageLoadHelper<MasterBenefitLogBean.ResultBeanX.BenefitLogResult.BenefitLog> pageLoader;
    private int size = 10;
    private ArrayList<MasterBenefitLogBean.ResultBeanX.BenefitLogResult.BenefitLog> benefitLogList = new ArrayList<>();

    @Override
    public void initToolbar() {}

    /**
     * Position 0 is the lead-info tab and 1 is the benefit-log tab. Both share a single
     * RecyclerView, so every tab switch swaps its adapter. Other positions do nothing.
     */
    private void onSelectTab(int position) {
        switch (position) {
            case 0:
                // finishRefresh runs in doFinally, so a pull-to-refresh on this tab ends on both
                // success and failure.
                FollowTradePresenter.qMasterLeadInfo().doFinally(() -> holder.refreshLayout.finishRefresh()).subscribe(info -> onMasterLeadInfo(info), ErrorUtils::onFailure);
                holder.leadInfoLayout.setVisibility(View.VISIBLE);
                holder.benefitLayout.setVisibility(View.GONE);
                holder.refreshLayout.setEnableLoadMore(false);
                break;
            case 1:
                // The request goes out before the new adapter is set. That works because the
                // response arrives asynchronously, after setAdapter below, and onBenefitLog
                // notifies whichever adapter is current.
                qMasterBenefitLog(1);
                // A new adapter wraps the same benefitLogList each time, so rows from earlier
                // loads show until page 1 replaces them.
                holder.recyclerView.setAdapter(new BenefitLogAdapter(getContext(), benefitLogList));
                holder.leadInfoLayout.setVisibility(View.GONE);
                holder.benefitLayout.setVisibility(View.VISIBLE);
                // Needs leadInfo from an earlier tab-0 response. Choosing this tab before that
                // response arrives throws a NullPointerException.
                holder.benefitTotalTextView.setSuperText(leadInfo.sum_lead_profit);
                holder.refreshLayout.setEnableLoadMore(true);
                break;
        }
    }

    /**
     * 交易员管理首页
     */
    private void onMasterLeadInfo(MasterLeadInfoBean.ResultBeanX.LeadInfo leadInfo) {
        // Cached for the benefit tab total and the share popup, which both read it later.
        this.leadInfo = leadInfo;
        holder.masterNameTextView.setNumberFormatText(leadInfo.nickname);
        holder.totalProfitTextView.setNumberFormatText(leadInfo.sum_lead_profit);
        holder.shareRateTextView.setNumberFormatText(leadInfo.share_rate);
        holder.floatProfitTextView.setNumberFormatText(leadInfo.unpay_benefit_total);

        holder.traderLabelWidget.setLabels(leadInfo.desc);

        holder.initUserTextView.setSuperText(leadInfo.init_user);
        ((ViewGroup) holder.initUserTextView.getParent()).setVisibility(leadInfo.initUserInt() == 0 ? View.GONE : View.VISIBLE);

        holder.followerTextView.setStringFormatText(leadInfo.bind_user, leadInfo.contract_user);
        holder.floatSumProfitTextView.setSuperText(leadInfo.sum_float_profit);

        // The open lead orders live only in this adapter. Re-selecting tab 0 re-queries and
        // rebuilds them.
        holder.recyclerView.setAdapter(new TraderOrderAdapter(leadInfo.follow_now));
    }

    /**
     * 交易员管理收益记录
     */
    public void qMasterBenefitLog(int page) {
        FollowTradePresenter.qMasterBenefitLog(page, size).doFinally(() -> holder.refreshLayout.finishRefresh())
                .subscribe(list -> onBenefitLog(list), ErrorUtils::onFailure);
    }

    private void onBenefitLog(List<MasterBenefitLogBean.ResultBeanX.BenefitLogResult.BenefitLog> list) {
        // Loading state tells an appended page apart from a refresh or first load.
        boolean isLoadMore = holder.refreshLayout.getState() == RefreshState.Loading;
        // Notifies the RecyclerView's current adapter. After a switch back to tab 0 that is
        // TraderOrderAdapter, not the benefit-log list.
        pageLoader.onSuccess(list, isLoadMore, logs -> holder.recyclerView.getAdapter().notifyDataSetChanged());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onSelectTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Not logged in sends the user to login. Logged in starts an Intent that targets this fragment
     * class.
     */
    public static void start(Context context) {
        if(AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent(context, TraderManageFragment.class);
            context.startActivity(intent);
        } else {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
        }

    }


    public class ViewHolder {
        public ViewGroup leadInfoLayout;
        public ViewGroup benefitLayout;
        public TabLayout manageTabLayout;
        public TraderLabelLayout traderLabelWidget;

        public TextView shareFriendTextView;

        public SuperTextView benefitTotalTextView;
        public SuperTextView floatSumProfitTextView;

        public RecyclerView recyclerView;

        public SuperTextView masterNameTextView;
        public SuperTextView totalProfitTextView;
        public SuperTextView shareRateTextView;
        public SuperTextView floatProfitTextView;
        public SuperTextView initUserTextView;
        public SuperTextView followerTextView;

        public SmartRefreshLayout refreshLayout;
        public TextView floatProfitIconTextView;

        public ViewHolder(View parentView) {
            leadInfoLayout = parentView.findViewById(R.id.leadInfoLayout);
            benefitLayout = parentView.findViewById(R.id.benefitLayout);
            manageTabLayout = parentView.findViewById(R.id.manageTabLayout);
            traderLabelWidget = parentView.findViewById(R.id.traderLabelWidget);

            shareFriendTextView = parentView.findViewById(R.id.shareFriendTextView);

            benefitTotalTextView = parentView.findViewById(R.id.benefitTotalTextView);
            floatSumProfitTextView = parentView.findViewById(R.id.floatSumProfitTextView);

            recyclerView = parentView.findViewById(R.id.traderOrderRecyclerView);

            masterNameTextView = parentView.findViewById(R.id.masterNameTextView);
            totalProfitTextView = parentView.findViewById(R.id.totalProfitTextView);
            shareRateTextView = parentView.findViewById(R.id.shareRateTextView);
            floatProfitTextView = parentView.findViewById(R.id.floatProfitTextView);
            initUserTextView = parentView.findViewById(R.id.initUserTextView);
            followerTextView = parentView.findViewById(R.id.followerTextView);

            refreshLayout = parentView.findViewById(R.id.refreshLayout);
            floatProfitIconTextView = parentView.findViewById(R.id.floatProfitIconTextView);

        }
    }

    @Override
    public void bindView() {
        holder = new ViewHolder(parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_fragment_trader_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        pageLoader = new PageLoadHelper<>(benefitLogList, 1, size);
        // Refresh reloads whichever tab is selected. On tab 1 that means page 1 of the benefit
        // log.
        holder.refreshLayout.setOnRefreshListener(refreshLayout -> onSelectTab(holder.manageTabLayout.getSelectedTabPosition()));
        // Load-more is only enabled on tab 1, so this always pages the benefit log.
        holder.refreshLayout.setOnLoadMoreListener(refreshLayout -> pageLoader.onLoadMore(this::qMasterBenefitLog, refreshLayout::finishLoadMoreWithNoMoreData));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        holder.floatProfitIconTextView.setOnClickListener(v -> {
            PromptDialog.show(getActivity(), R.string.promotion, R.string.btr_about_pending_profit);
        });

        holder.manageTabLayout.addOnTabSelectedListener(this);

        holder.shareFriendTextView.setVisibility(View.VISIBLE);
        holder.shareFriendTextView.setOnClickListener(v -> {
            // Shares the cached leadInfo. Before the first lead-info response this is null.
            new TraderSharePop((Activity) getContext()).show(leadInfo);
        });

        // Repeats the layout manager set above, replacing it with a new LinearLayoutManager.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Account fields fill the header once here and are not refreshed on pull-to-refresh.
        Account account = getAccount();
        TextView nickTv=parentView.findViewById(R.id.tv_nick_name);
        nickTv.setText(account.getNick_name());
        TextView userDesc=parentView.findViewById(R.id.tv_user_desc);
        userDesc.setText(account.getUser_desc());
        TextView tvHead = parentView.findViewById(R.id.img_account_tv);
        tvHead.setText(StringUtil.getFirstText(account.getNick_name()));
        Glide.with(mActivity).load(account.getAvatar()).into((ImageView) parentView.findViewById(R.id.img_account));
    }

    @Override
    public void initData() {
        // Starts on tab 0, so leadInfo is normally loaded before the benefit tab needs it.
        onSelectTab(0);
    }
}
