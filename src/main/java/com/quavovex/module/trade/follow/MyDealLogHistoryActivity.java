package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.DealLogBean;
import com.quavovex.module.trade.follow.bean.FollowOrderHistoryBean;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;

import app.trade.follow.callback.MyFollowHistoryDealLogHolderFactory;

import java.util.List;

/**
 * 历史跟单的交易日志
 */
@SuppressLint("CheckResult")
public class MyDealLogHistoryActivity extends RxBaseActivity {
    /**
     * Intent extra key under which start puts the history bean as JSON.
     */
    private static final String HISTORY_BEAN = "HistoryBean";
    private FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean historyBean;
    private SuperRecyclerView recyclerView;

    private SuperTextView masterNameTextView;
    private DateTextView historyDateTextView;
    private SuperTextView amountTextView;
    private SuperTextView profitTextView;
    private SuperTextView profitRateTextView;

    /**
     * 成功获取交易历史日志回调
     */
    private void onHistoryDealLog(List<DealLogBean> dealLogBeanList) {
        recyclerView.initData(dealLogBeanList);
    }

    /**
     * Passes the bean as a JSON string so the HistoryBean type does not have to be Parcelable.
     */
    public static void start(Context context, FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean historyBean){
        Intent intent = new Intent(context,MyDealLogHistoryActivity.class);
        intent.putExtra(HISTORY_BEAN,GsonUtils.getGson().toJson(historyBean));
        context.startActivity(intent);
    }

    @Override
    public void bindView() {
        recyclerView = findViewById(R.id.recyclerView);
        masterNameTextView = findViewById(R.id.masterNameTextView);
        historyDateTextView = findViewById(R.id.historyDateTextView);
        amountTextView = findViewById(R.id.amountTextView);
        profitTextView = findViewById(R.id.profitTextView);
        profitRateTextView = findViewById(R.id.profitRateTextView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_follower_order_histroy;
    }

    @Override
    public void initData() {
        // Without this extra, historyBean stays null and the request below throws.
        String json = getIntent().getStringExtra(HISTORY_BEAN);
        historyBean = GsonUtils.getGson().fromJson(json, FollowOrderHistoryBean.ResultBeanX.ResultBean.BenefitListBean.HistoryBean.class);

        // Only the first page of 10 rows is requested, selected by master_id, so older deals past
        // 10 are never shown.
        FollowTradePresenter.qMyFollowHistoryDealLog(historyBean.master_id, 1, 10)
                .subscribe(this::onHistoryDealLog, ErrorUtils::onFailure);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Reads historyBean, so initData has to have run before this; the layout file name is
        // spelt "histroy".
        recyclerView.initView(MyFollowHistoryDealLogHolderFactory.instance);
        masterNameTextView.setSuperText(historyBean.master_nickname);
        historyDateTextView.setDateText(historyBean.updatedAt);
        amountTextView.setSuperText(historyBean.balance);
        profitTextView.setSuperText(historyBean.profit);
        profitRateTextView.setSuperText(historyBean.benefit_rate);
    }

    @Override
    public void initToolBar() {

    }
}
