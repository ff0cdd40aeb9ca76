package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.LeadOneDetail;
import com.quavovex.module.trade.follow.bean.MasterLeadInfoBean;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.DateTextView;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperRecyclerView;

import app.trade.follow.callback.LeadOneDetailHolderFactory;

import java.util.List;

/**
 * 查看详细的仓位
 */
@SuppressLint("CheckResult")
public class FollowerPositionDetailActivity extends RxBaseActivity {
    /**
     * Intent extra key; the position bean is passed as a JSON string, not a Parcelable.
     */
    private static final String FOLLOWER_POSITION_BEAN = "FollowerPositionBean";
    private MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean positionBean;
    private SuperTextView masterNameTextView;
    private DateTextView orderDateTextView;
    private SuperTextView amountTextView;
    private SuperTextView profitTextView;
    private SuperTextView floatShareTextView;
    private SuperRecyclerView recyclerView;

    /**
     * Fills the list with the detail rows loaded in initData.
     */
    private void onLeanOneDetail(List<LeadOneDetail> leadOneDetailList) {
        recyclerView.initData(leadOneDetailList);
    }

    /**
     * Serializes the bean with the same shared Gson that initData uses to read it back, so the
     * field names match on both sides.
     */
    public static void start(Context context, MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean positionBean){
        Intent intent = new Intent(context,FollowerPositionDetailActivity.class);
        intent.putExtra(FOLLOWER_POSITION_BEAN,GsonUtils.getGson().toJson(positionBean));
        context.startActivity(intent);
    }

    @Override
    public void bindView() {
        masterNameTextView = findViewById(R.id.masterNameTextView);
        orderDateTextView = findViewById(R.id.orderDateTextView);
        amountTextView = findViewById(R.id.amountTextView);
        profitTextView = findViewById(R.id.profitTextView);
        floatShareTextView = findViewById(R.id.floatShareTextView);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_follower_position_detail;
    }

    @Override
    public void initData() {
        // A missing extra gives null JSON, so positionBean is null and the next line throws.
        String json = getIntent().getStringExtra(FOLLOWER_POSITION_BEAN);
        positionBean = GsonUtils.getGson().fromJson(json, MasterLeadInfoBean.ResultBeanX.LeadInfo.FollowerPositionBean.class);
        // The subscription is not disposed here, so the callback can arrive after the screen
        // closes.
        FollowTradePresenter.qMasterLeadOneDetail(positionBean.user_bind_id)
                .subscribe(this::onLeanOneDetail, ErrorUtils::onFailure);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // This relies on positionBean already being set by initData; if the base class calls
        // initViews first, these lines throw.
        recyclerView.initView(LeadOneDetailHolderFactory.instance);
        masterNameTextView.setSuperText(positionBean.nickname);
        orderDateTextView.setDateText(positionBean.createdAt);
        amountTextView.setSuperText(positionBean.amount);
        profitTextView.setSuperText(positionBean.real_profit);
        floatShareTextView.setSuperText(positionBean.share_profit);
    }

    @Override
    public void initToolBar() {

    }
}
