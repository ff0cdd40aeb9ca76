package com.quavovex.module.fund.withdrawgo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.quavovex.module.fund.R;
import com.quavovex.module.fund.withdraw.verify.SmsVerifyDialogContentView;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.LoginVerifyMsgBean;
import com.frank.www.base_library.widget.VerificationCodeInputView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.fund.withdrawgo.WithdrawGoConsumer;

/**
 * Verification step of a transfer: the user enters the trade password and a Google or SMS code;
 * the screen returns them to its starter ("intent_type" = verify type 0 Google / 1 SMS,
 * "intent_code" = code, "intent__pwd" = password), which then sends the request itself.
 */
public class WithdrawGoActivity extends RxBaseActivity implements WithdrawGoConstract.View {

    private static final int TYPE_VERIFY_GOOGLE = 0;
    private static final int TYPE_VERIFY_SMS = 1;

    private WithdrawGoConstract.Presenter presenter;
    private final List<Integer> typeList = new ArrayList<>();
    private int typeVerify = TYPE_VERIFY_GOOGLE;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_withdraw_go;
    }

    @Override
    public void initData() {
        presenter = new WithdrawGoPresenter(this);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle saveInstanceState) {
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        SmsVerifyDialogContentView smsView = findViewById(R.id.sms_content_view);
        AccountProxy accountProxy = new AccountProxy();
        LoginParams loginParams = new LoginParams();
        loginParams.phone = accountProxy.getPhoneDisplay();
        loginParams.email = accountProxy.getEmailDisplay();
        loginParams.country = accountProxy.getCountryCode();
        smsView.setParams(loginParams);
        smsView.setOnSendClickListener(() ->
                QuavovexRouter.getQuavovexAccount().initGeetest(mContext, new WithdrawGoConsumer(this)));

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        Account account = AccountManager.getInstance().getAccount();
        if (account != null && account.getIs_bind_totp() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.account_google));
            typeList.add(TYPE_VERIFY_GOOGLE);
        }
        if (account != null && account.getIs_bind_phone() == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.lab_phone_verification));
            typeList.add(TYPE_VERIFY_SMS);
        }
        // Without a second factor there is nothing to verify with.
        if (typeList.isEmpty()) {
            toastShort(R.string.funds_no_code_hint);
            finish();
            return;
        }
        typeVerify = typeList.get(0);
        updateTipView();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position < 0 || position >= typeList.size()) {
                    return;
                }
                ((VerificationCodeInputView) findViewById(R.id.codeinputview_stub_gas)).cleanPsd();
                typeVerify = typeList.get(position);
                updateTipView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.withdraw_add_btn).setOnClickListener(v -> confirm());
    }

    private void updateTipView() {
        boolean google = typeVerify == TYPE_VERIFY_GOOGLE;
        findViewById(R.id.tip_google).setVisibility(google ? View.VISIBLE : View.GONE);
        findViewById(R.id.sms_content_view).setVisibility(google ? View.GONE : View.VISIBLE);
    }

    private void confirm() {
        String pwd = ((EditText) findViewById(R.id.withdraw_trande_edit)).getText().toString().trim();
        String code = ((VerificationCodeInputView) findViewById(R.id.codeinputview_stub_gas)).getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            toastShort(R.string.withdraw_dialog_hint_1);
            return;
        }
        Intent data = new Intent();
        data.putExtra("intent_type", typeVerify);
        data.putExtra("intent_code", code);
        data.putExtra("intent__pwd", pwd);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Sends the SMS code once the human check has passed; map holds that check's result.
     */
    public void requestPhoneConfirm(Map map) {
        presenter.phoneConfirmAsk(new HashMap<String, Object>(map));
    }

    @Override
    public void askSuc(LoginVerifyMsgBean msg) {
        ((SmsVerifyDialogContentView) findViewById(R.id.sms_content_view)).startTimer();
        toastShort(R.string.login_verify_code_send_success);
    }

    @Override
    public void askFaild(Exception e, String msg) {
        toastShort(msg);
    }

    /**
     * This screen only collects the verification; the starter sends the transfer, so no
     * withdrawal reply reaches it.
     */
    @Override
    public void withdrawSuc(String pid) {
    }

    @Override
    public void withdrawFailed(Exception e, String msg) {
        toastShort(msg);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }
}
