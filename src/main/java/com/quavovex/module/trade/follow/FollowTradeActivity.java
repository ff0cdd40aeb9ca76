package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.contract.util.ContractUtils;
import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.followorderdialog.FollowAgreementDialog;
import com.quavovex.module.trade.follow.widget.FollowTradeSuccessDialog;
import com.quavovex.module.trade.follow.widget.SetOrderLimitWidget;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("CheckResult")
public class FollowTradeActivity extends RxBaseActivity implements TextWatcher {

    /**
     * Parsed from the JSON extra written by start().
     */
    private MasterListBean.ResultBeanX.ResultBean.MasterInfo masterInfo;

    private EnableAlphaButton followOrderButton;
    private SuperTextView availableUsdtTextView;
    private TextView transferTextView;
    private EditText nicknameEditText;
    private CheckBox advanceSettingCheckBox;
    private SetOrderLimitWidget stopLossWidget, stopProfitWidget;
    private EditText followAmountEditText;
    private TextInputLayout nicknameInputLayout;

    private EditText followAmountEditText2;
    private View divider1, divider2;
    private View amountLayout1, amountLayout2;
    private TextView followAmountHintTextView;

    private String followName;

    @Override
    public int getLayoutId() {
        return R.layout.btr_activity_follow_trade;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String masterInfoStr = intent.getStringExtra("followMasterInfo");
        masterInfo = MasterListBean.ResultBeanX.ResultBean.MasterInfo.fromJson(masterInfoStr);
        followName = intent.getStringExtra("nickname");
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }

    @Override
    public void bindView() {
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        followAmountEditText2 = findViewById(R.id.followAmountEditText2);
        amountLayout1 = findViewById(R.id.amountLayout1);
        amountLayout2 = findViewById(R.id.amountLayout2);
        nicknameEditText = findViewById(R.id.nicknameEditText);
        nicknameInputLayout = findViewById(R.id.nicknameInputLayout);
        followOrderButton = findViewById(R.id.followOrderButton);
        followAmountEditText = findViewById(R.id.followAmountEditText);
        stopLossWidget = findViewById(R.id.stopLossWidget);
        stopProfitWidget = findViewById(R.id.stopProfitWidget);
        transferTextView = findViewById(R.id.transferTextView);
        availableUsdtTextView = findViewById(R.id.availableUsdtTextView);
        advanceSettingCheckBox = findViewById(R.id.advanceSettingCheckBox);
        followAmountHintTextView = findViewById(R.id.followAmountHintTextView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Caps the stop-loss input at 100.
        stopLossWidget.setMaxValue(100);
        nicknameInputLayout.setHint(getString(R.string.follow_nickname));
        nicknameEditText.setText(followName);
        // A nickname passed in is fixed; the field is editable only when none was given.
        nicknameEditText.setEnabled(TextUtils.isEmpty(followName));
        setLayoutVisibility(followName);

        // Both amount fields share one watcher, because the amount sent is their concatenation.
        followAmountEditText.addTextChangedListener(this);
        followAmountEditText2.addTextChangedListener(this);

        advanceSettingCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int visibility = isChecked ? View.VISIBLE : View.GONE;
            stopLossWidget.setVisibility(visibility);
            stopProfitWidget.setVisibility(visibility);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        transferTextView.setOnClickListener(v -> {
            QuavovexRouter.getQuavovexFundService().startAssetTransferActivityNew(this, 2, 1, "USDT");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        followOrderButton.setOnClickListener(v -> {
            String nickname = getNickname();
            String amount = getFollowAmount();
            BigDecimal loss_rate = stopLossWidget.getLimitValue();
            BigDecimal profit_rate = stopProfitWidget.getLimitValue();
            // Without a master id the request cannot be built, so a generic server-busy toast is
            // shown instead.
            if (TextUtils.isEmpty(masterInfo.master_id)) {
                ToastUtils.show(R.string.toast_server_busy);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The button is enabled only when the amount text is non-empty. Text that is not a
            // valid number still makes the BigDecimal constructor throw.
            BigDecimal big = new BigDecimal(amount);
            // Amounts below 10 are rejected, e.g. "9.5" fails and "10" passes.
            if (big.doubleValue() < 10) {
                toastShort(R.string.btr_follow_amount_limit);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Rates are compared against 1, so a loss rate above 1 is refused with a prompt.
            if (loss_rate.compareTo(BigDecimal.ONE) > 0) {
                PromptDialog.show(this, R.string.btr_exceed_max_loss);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("master_id", masterInfo.master_id);
            map.put("nickname", nickname);
            map.put("amount", amount);
            map.put("loss_rate", loss_rate.toString());
            map.put("profit_rate", profit_rate.toString());

            // The agreement dialog is shown until one follow request succeeds. That success sets
            // the skip flag.
            if (SharedUserUtils.shouldSkipFollowTradeAgreement()) {
                requestFollowTrade(map);
            } else {
                FollowAgreementDialog dialog = new FollowAgreementDialog(this);
                dialog.show(() -> requestFollowTrade(map));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables the button whenever either amount field has text.
        if (!TextUtils.isEmpty(getFollowAmount())) {
            followOrderButton.setEnabled(true);
        } else {
            followOrderButton.setEnabled(false);
        }
    }

    /**
     * Without a preset nickname, the nickname field, both dividers and amountLayout1 are shown.
     * With one, amountLayout2 and its hint are shown instead.
     */
    public void setLayoutVisibility(String followName) {
        int visibility1 = TextUtils.isEmpty(followName) ? View.VISIBLE : View.GONE;
        int visibility2 = TextUtils.isEmpty(followName) ? View.GONE : View.VISIBLE;
        amountLayout2.setVisibility(visibility2);
        followAmountHintTextView.setVisibility(visibility2);
        divider1.setVisibility(visibility1);
        divider2.setVisibility(visibility1);
        amountLayout1.setVisibility(visibility1);
        nicknameInputLayout.setVisibility(visibility1);
    }

    private void requestFollowTrade(Map<String, Object> map) {
        FollowTradePresenter.opJoinMaster(map)
                .doOnSubscribe((disposable) -> {
                    showpProgressDialog();
                })
                .filter(this::filterError)
                .doFinally(this::dismisspProgressDialog)
                .subscribe(stringBaseModel -> {
                    FollowTradeSuccessDialog dialog = new FollowTradeSuccessDialog(this);
                    dialog.show();
                    // After the first successful follow, later follows skip the agreement dialog.
                    SharedUserUtils.skipFollowTradeAgreement(true);

                }, ErrorUtils::onFailure);
    }

    private boolean filterError(BaseModelBean baseModelBean) {
        BaseModelBean.Error error = baseModelBean.getError();
        if (error == null) {
            return true;
        }
        // Code 2102 is handled here before the shared error filter, and returns false so the
        // subscriber does not run.
        if (TextUtils.equals("2102", error.getCode())) {
            ContractUtils.showOpenContractTradeDialog(this);
            return false;
        }
        return ErrorUtils.filterError(baseModelBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the available USDT balance on every resume, e.g. after returning from the
        // transfer screen.
        requestServer();
    }

    private void requestServer() {
        FollowTradePresenter.getMainAssets()
                .subscribe(aDouble -> availableUsdtTextView.setSuperText(aDouble),
                        ErrorUtils::onFailure);
    }

    /**
     * Logged-out users are sent to login and the activity is not started.
     */
    public static void start(Context context, MasterListBean.ResultBeanX.ResultBean.MasterInfo masterInfo, String followName) {
        boolean isLogin = AccountManager.getInstance().isLogin();
        if (!isLogin) {
            QuavovexRouter.getQuavovexAccount().startLogin(context);
            return;
        }
        Intent intent = new Intent(context, FollowTradeActivity.class);
        intent.putExtra("followMasterInfo", masterInfo.toJson());
        intent.putExtra("nickname", followName);
        context.startActivity(intent);
    }

    public String getFollowAmount() {
        // Concatenates the two amount fields. Only one is visible at a time, as set by
        // setLayoutVisibility, so in practice one of them is empty.
        return followAmountEditText.getText().toString() + followAmountEditText2.getText().toString();
    }

    public String getNickname() {
        if (TextUtils.isEmpty(followName)) {
            return nicknameEditText.getText().toString().trim();
        } else {
            return followName;
        }
    }
}
