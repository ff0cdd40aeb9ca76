package com.quavovex.www.module_quavovex_account.ui.accountdrawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.RealNameVerifyBean;
import com.frank.www.base_library.utils.CopyUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Subscriptions' Disposables are discarded here, hence the CheckResult suppression.
 */
@SuppressLint("CheckResult")
public class VerifyInfoActivity extends RxBaseActivity {
    private static final String INTENT_IS_REAL_NAME = "isRealName";

    private TextView realNameTextView;
    private TextView verifyStatusTextView;
    private TextView accountTextView;
    private TextView uidTextView;
    private TextView countryTextView;
    private TextView idCardTextView;
    private SensitiveCheckbox sensitiveCheckbox;
    private int isRealName;

    /**
     * NEW_TASK is only added for non-Activity contexts, since starting from a plain Context
     * requires it.
     */
    public static void start(Context context, int isRealName) {
        Intent intent = new Intent(context, VerifyInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_IS_REAL_NAME, isRealName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_verify_info;
    }

    @Override
    public void bindView() {
        realNameTextView = (TextView) v(R.id.realNameTextView);
        verifyStatusTextView = (TextView) v(R.id.verifyStatusTextView);
        accountTextView = (TextView) v(R.id.accountTextView);
        uidTextView = (TextView) v(R.id.uidTextView);
        countryTextView = (TextView) v(R.id.countryTextView);
        idCardTextView = (TextView) v(R.id.idCardTextView);
        sensitiveCheckbox = (SensitiveCheckbox) v(R.id.sensitiveCheckbox);
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, which matches neither status branch, so the layout's
        // default status text stays.
        isRealName = getIntent().getIntExtra(INTENT_IS_REAL_NAME, 0);
        AccountDrawerPresenter.Companion.getVerifyInfo().subscribe(data -> {
            updateUi(data);
        }, ErrorUtils::onFailure);

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Only 1 (in progress) and 3 (verified) change the status text; all other values keep the
        // layout default.
        if (isRealName == 1) {
            verifyStatusTextView.setText(R.string.margin_trade_processing);
        } else if (isRealName == 3) {
            verifyStatusTextView.setText(R.string.account_identity_authentication_suc);
        }

        uidTextView.setOnClickListener(v -> {
            CopyUtils.copy(VerifyInfoActivity.this, uidTextView.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void updateUi(RealNameVerifyBean.ResultBeanX.ResultBean data) {
        realNameTextView.setText(data.real_name);
        // Prefers the display form of the account and falls back to the raw account when it is
        // empty.
        accountTextView.setText(TextUtils.isEmpty(data.account_visible) ? data.account : data.account_visible);
        uidTextView.setText(data.user_id);
        countryTextView.setText(data.country);
        idCardTextView.setText(data.identity);
        // Toggling the sensitive-info checkbox refetches the data and re-runs updateUi, which
        // re-registers this listener each time.
        sensitiveCheckbox.setOnUserInfoChangedListener(userInfoBean -> {
            AccountDrawerPresenter.Companion.getVerifyInfo().subscribe(this::updateUi, ErrorUtils::onFailure);
        });
    }


}
