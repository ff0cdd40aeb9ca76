package com.quavovex.www.module_quavovex_account.ui.telnevik.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.InterestBean;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.view.DateTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Detail screen for one interest coupon, built entirely from JSON passed in the intent.
 */
public class InterestDetailActivity extends RxBaseActivity {
    private static final String KEY_INTENT = "KEY_INTENT";

    public static void start(Context context, String json) {
        Intent intent = new Intent(context, InterestDetailActivity.class);
        intent.putExtra(KEY_INTENT, json);
        context.startActivity(intent);
    }

    private TextView titleTextView;
    private TextView interestTextView;
    private TextView subtitleTextView;
    private TextView ruleTextView;
    private TextView descTextView;
    private DateTextView startTextView;
    private DateTextView endTextView;
    private EnableAlphaButton useNowButton;

    private InterestBean bean;

    @Override
    public void bindView() {
        titleTextView = (TextView) v(R.id.titleTextView);
        interestTextView = (TextView) v(R.id.interestTextView);
        subtitleTextView = (TextView) v(R.id.subtitleTextView);
        ruleTextView = (TextView) v(R.id.ruleTextView);
        descTextView = (TextView) v(R.id.descTextView);
        startTextView = (DateTextView) v(R.id.startTextView);
        endTextView = (DateTextView) v(R.id.endTextView);
        useNowButton = (EnableAlphaButton) v(R.id.useNowButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_interest_detail;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String intentStr = intent.getStringExtra(KEY_INTENT);
        // The bean is parsed here and read in initViews, so initData has to run first.
        bean = GsonUtils.toBean(intentStr, InterestBean.class);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTextView.setText(bean.name);
        subtitleTextView.setText(bean.getType(this));
        interestTextView.setText(bean.discount_limit + "%");
        ruleTextView.setText(bean.rule);
        descTextView.setText(bean.desc);
        startTextView.setDateText(bean.start_takeeffect_time);
        endTextView.setDateText(bean.end_takeeffect_time);

        // Same status priority as the list row, but expired coupons get an expired label and a
        // disabled button instead of being hidden.
        if(bean.use_status == 1){
            useNowButton.setEnabled(false);
            useNowButton.setText(R.string.status_has_bean_used);
        } else if(bean.isExpire()){
            useNowButton.setEnabled(false);
            useNowButton.setText(R.string.status_has_expired);
        }else if(bean.isCanUse()){
            useNowButton.setEnabled(true);
            useNowButton.setText(R.string.txt_use_immediate);
        }else {
            useNowButton.setEnabled(false);
            useNowButton.setText(R.string.txt_use_immediate);
        }
        // Routing matches the list row: risk warning when the asset product flag is 0, otherwise
        // the private bank page for this coupon.
        useNowButton.setOnClickListener(v->{
            if (AccountManager.getInstance().getAccount().getOpen_asset_product() == 0) {
                QuavovexRouter.getQuavovexFundService().startRiskWarning(mContext);
            }else {
                QuavovexRouter.getQuavovexFundService().startSydaVan(mContext, bean.getIndex());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
