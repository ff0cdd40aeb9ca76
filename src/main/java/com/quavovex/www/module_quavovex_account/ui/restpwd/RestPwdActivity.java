package com.quavovex.www.module_quavovex_account.ui.restpwd;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.RegisterVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.restpwd.resetinput.ResetInputActivity;
import com.quavovex.www.module_quavovex_account.ui.sms.chosecity.ChoseCityActivity;
import com.quavovex.www.module_quavovex_account.widget.EditPhoneItem;
import com.blankj.utilcode.util.RegexUtils;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.SimpleTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * Reset password screen. The user picks email or phone, optionally passes a captcha, and the code
 * request is sent. A second verification follows, then the user moves to ResetInputActivity.
 */
public class RestPwdActivity extends RxBaseActivity implements ResetConstract.ResetView {
    public ImageView loginNavBack;
    public EditPhoneItem et_phone;
    public EnableAlphaButton restOk;
    public RadioGroup loginRadioGroup;
    public RadioButton accountLoginButton;
    public RadioButton phoneLoginButton;
    public TextInputView restEmail;

    /**
     * The presenter is built with this activity as the view, so the field initializer runs before
     * onCreate.
     */
    private ResetPresenter presenter = new ResetPresenter(this);
    /**
     * Start times of the network request and the captcha flow, used as the timing base for
     * trackFunc.
     */
    private long reqStartTime;
    private long geetStartTime;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        loginNavBack = (ImageView) v(R.id.login_nav_back);
        restEmail = (TextInputView) v(R.id.rest_email);
        et_phone = (EditPhoneItem) v(R.id.et_phone);
        // Only the confirm button is routed to onClick.
        restOk = (EnableAlphaButton) v(R.id.rest_ok, this::onClick);
        loginRadioGroup = (RadioGroup) v(R.id.loginRadioGroup);
        accountLoginButton = (RadioButton) v(R.id.accountLoginButton);
        phoneLoginButton = (RadioButton) v(R.id.phoneLoginButton);

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rest_pwd;
    }

    /**
     * The account captured at submit time. requestNet reads this value, not the live input, so
     * later edits are not sent.
     */
    private String mAccountStr = "";

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The captcha manager exists only when the switch is on. Every later use checks it for
        // null, and without it requestNet runs directly.
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            mGT3GeetestManagerV2 = new GT3GeetestManagerV2(mContext);
            mGT3GeetestManagerV2.setLoadFail(this::onCaptchaFailed);
            mGT3GeetestManagerV2.setLoadSuccess(this::onCaptchaSucceeded);
            mGT3GeetestManagerV2.setListener(this::onCaptchaPassed);
        }

        // One watcher is shared by both inputs. The button follows whichever field changed last,
        // not the one that is visible.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                restOk.setEnabled(s.length() > 0);
            }
        };
        restEmail.setOnTextChangedListener(textWatcher);
        et_phone.getPhoneEdit().addTextChangedListener(textWatcher);
        loginNavBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Email mode is the default. It is set before the listener is attached, so this first
        // check does not trigger the listener.
        accountLoginButton.setChecked(true);
        loginRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.accountLoginButton) {
                restEmail.setVisibility(View.VISIBLE);
                et_phone.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            } else if (checkedId == R.id.phoneLoginButton) {
                restEmail.setVisibility(View.GONE);
                et_phone.setVisibility(View.VISIBLE);
                et_phone.getPhoneEdit().requestFocus();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            } else {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }

        });
        //切换城市
        et_phone.setClickChoseCity(v -> {
            // Request code 200 must match the check in onActivityResult.
            ChoseCityActivity.startForResult(RestPwdActivity.this, null, 200);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void initData() {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is only read after RESULT_OK; both extras must be present or the country is left
        // unchanged.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String city = data.getStringExtra("code");
            String cityCode = data.getStringExtra("phoneCode");
            if (city != null && cityCode != null)
                et_phone.setCityCode("+" + cityCode, city);
        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.rest_ok == v.getId()) {
            if (accountLoginButton.isChecked()) {
                String accountStr = restEmail.getText();
                // Email is validated locally and phone is not, so an invalid email never reaches
                // the captcha or the server.
                if (RegexUtils.isEmail(accountStr)) {
                    // Tracking is done here before returning early, so the shared tracking call
                    // below is skipped on this path.
                    initg3Greet(true, accountStr);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                toastShort(getString(R.string.login_regex_email_hint_1));
            } else if (phoneLoginButton.isChecked()) {
                initg3Greet(false, et_phone.getPhoneNum());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Caches the account, then runs the captcha flow if enabled. Otherwise the request is sent
     * straight away. isEmail is unused here; requestNet reads the radio state again.
     */
    private void initg3Greet(boolean isEmail, String account) {
        mAccountStr = account;
        //缓存用户填的邮箱或手机号
        MMKVManager.Companion.getInstance().cachAccount(account);
        if (mGT3GeetestManagerV2 != null) {
            geetStartTime = System.currentTimeMillis();
            mGT3GeetestManagerV2.startFlow();
        } else {
            requestNet();
        }
    }

    /**
     * Any captcha result is added to the map first, and the channel fields are added after it.
     */
    private void requestNet() {
        showpProgressDialog();
        Map<String, Object> map = new HashMap<>();
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.addGtParam(map);
        }
        reqStartTime = System.currentTimeMillis();
        // The channel is read from the radio state at send time, not from the value chosen at
        // submit.
        if (accountLoginButton.isChecked()) {
            map.put("email", mAccountStr);
            map.put("lang", LanguageUtils.getLangForJson());
            presenter.resetLoginByEmailAsk(map);
        } else {
            map.put("phone", mAccountStr);
            map.put("country", et_phone.getCountryCode());
            presenter.resetLoginByPhoneAsk(map);
        }
    }

    private void toVerify(boolean isEmail) {
        RegisterVerifyDialog verifyDialog = new RegisterVerifyDialog(this);
        verifyDialog.setVerifySuccessListener(() -> onVerifySuccess(verifyDialog, isEmail));
        // The dialog reads the current inputs, not mAccountStr, so an edit made after submitting
        // changes what is shown.
        verifyDialog.show(!isEmail, isEmail, et_phone.getPhoneNum(), restEmail.getText(), et_phone.getCountryCode(), "", "", 6);
    }

    private GT3GeetestManagerV2 mGT3GeetestManagerV2;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The captcha dialog layout is rebuilt on rotation so it fits the new screen size.
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.changeDialogLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.onDestroy();
        }
    }

    /**
     * 重置密码获取验证信息失败
     */
    @Override
    public void resetEmailAskError() {
        dismisspProgressDialog();
        // Tracking flag 0 marks failure and 1 marks success. The endpoint label must match the
        // model's command.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, null,
                reqStartTime, "user/resetLoginByEmailAsk");
    }

    /**
     * 重置密码获取验证信息成功
     */
    @Override
    public void resetEmailAskSuccess() {
        dismisspProgressDialog();
        toVerify(true);
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null,
                reqStartTime, "user/resetLoginByEmailAsk");
    }

    @Override
    public void resetLoginByPhoneAskError() {
        dismisspProgressDialog();
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, null,
                reqStartTime, "user/resetByPhoneAsk");
    }

    @Override
    public void resetLoginByPhoneAskSuccess() {
        //不支持发送短信时提示联系客服
        dismisspProgressDialog();
        // The SMS support check is asynchronous. When it returns false, a dialog offering the
        // support chat is shown instead of verification.
        AppInfoService.isShowSMS(aBoolean -> {
            if (!aBoolean) {
                BaseDialogUtils dialog = new TwoBtnDialog(mContext).setTitle(getString(R.string.setting_title))
                        .setContent(getString(R.string.tip_contact_im_dialog))
                        .setConfirmText(getString(R.string.contact_im));
                dialog.setCallBack(new BaseDialogUtils.CallBack() {
                    @Override
                    public void ok() {
                        QuavovexOnlineService.startOnlineService(RestPwdActivity.this,ShenCeUtils.TrackPage.UNKNOWN_PAGE);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();
            } else {
                toVerify(false);
            }
        });
        // Success is tracked as soon as the request succeeds, before the asynchronous SMS check
        // replies.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null,
                reqStartTime, "user/resetByPhoneAsk");
    }

    /**
     * The Kotlin callbacks require Unit, so null is returned.
     */
    public Unit onCaptchaFailed(String msg) {
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, msg,
                geetStartTime, "/v1/captcha/gt");
        return null;
    }

    public Unit onCaptchaSucceeded(String msg) {
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null,
                geetStartTime, "/v1/captcha/gt");
        return null;
    }

    /**
     * Called once the captcha is passed; this is the only way the request is sent when the captcha
     * is enabled.
     */
    public Unit onCaptchaPassed(){
        requestNet();
        return null;
    }

    /**
     * 验证通过后进入重置密码输入页
     */
    public Unit onVerifySuccess(RegisterVerifyDialog dialog, boolean isEmailWay) {
        dialog.dismiss();
        // The country code is passed even for email; the reset page receives it either way. This
        // screen then closes.
        ResetInputActivity.Companion.start(this, isEmailWay,
                isEmailWay ? restEmail.getText() : et_phone.getPhoneNum(), et_phone.getCountryCode());
        finish();

        return null;
    }

}
