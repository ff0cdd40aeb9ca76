package com.quavovex.www.module_quavovex_account.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.eventbus.SensitiveMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.AppsFlyerManager;
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher;
import com.quavovex.www.quavovex_library.manager.FirebaseManager;
import com.quavovex.www.quavovex_library.manager.PushTagManager;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.web.ZendeskJumpRouter;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.RegisterVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.sms.chosecity.ChoseCityActivity;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.quavovex.www.module_quavovex_account.widget.EditPhoneItem;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.PatternUtils;
import com.frank.www.base_library.utils.SimpleTextWatcher;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registration screen with two modes, email and phone, switched by isEmail. The flow is: validate
 * the input locally, pass the Geetest captcha when it is enabled, send the code, confirm it in
 * RegisterVerifyDialog, then fetch userInfo and finish as a logged-in user. The start time of each
 * network step is kept so the step can be reported with its duration.
 */
public class RegisterActivity extends RxBaseActivity implements ReigsterConstract.View, View.OnClickListener {

    public TextInputView registerEmail;
    public TextInputView registerPwd;
    public EditPhoneItem et_phone;
    private View registerBtn;
    private ReigsterConstract.Presenter presenter;
    private boolean isEmail;
    private TextInputEditText inviteCode;
    private TextInputLayout inviteCodeLayout;
    public View outlookLayout;
    public TextView nav_menu_text;
    public TextView nav_title;
    private ProgressDialog dialog;
    private String inputAccount;

    private GT3GeetestManagerV2 mGT3GeetestManagerV2;
    private ShenCeUtils.RegisterType register_type;
    private long userInfoStartTime;
    private long reqConfirmStartTime;
    private long sendEmailCodeStartTime;
    private long sendSmsCodeStartTime;
    private long geetStartTime;
    private long pageEnterTime;

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        registerEmail = (TextInputView) v(R.id.register_email);
        nav_menu_text = (TextView) v(R.id.nav_menu_text);
        outlookLayout = v(R.id.outlookLayout);
        registerPwd = (TextInputView) v(R.id.register_pwd);
        nav_title = (TextView) v(R.id.nav_title);
        et_phone = (EditPhoneItem) v(R.id.et_phone);

        v(R.id.nav_back, this);
        v(R.id.login_container, this);
        v(R.id.nav_menu_text, this);
        registerBtn = v(R.id.register_btn, this);
        v(R.id.register_protocol, this);

        inviteCode = (TextInputEditText) v(R.id.invite_code, this);
        inviteCodeLayout = (TextInputLayout) v(R.id.invite_code_layout, this);

        TextView tvInviteTitle = (TextView) v(R.id.tv_invite_title, this);
        // When focus is lost, the invite input is hidden again and the title returns. The title
        // click is the only way to reopen it.
        inviteCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inviteCode.setTextSize(17f);
                    tvInviteTitle.setVisibility(View.INVISIBLE);
                } else {
                    inviteCode.setTextSize(12f);
                    tvInviteTitle.setVisibility(View.VISIBLE);
                    inviteCode.clearFocus();
                    inviteCodeLayout.setVisibility(View.GONE);
                }
            }
        });
        tvInviteTitle.setOnClickListener(v -> {
            inviteCodeLayout.setVisibility(View.VISIBLE);
            inviteCode.requestFocus();
            inviteCode.setFocusable(true);
        });
    }


    @Override
    public void initData() {
        pageEnterTime = System.currentTimeMillis();
        presenter = new RegisterPresenter(this);
        dialog = new ProgressDialog(this);
        Activity activity = this;
        // The 500 ms delay lets the layout attach before the phone field takes focus. Showing the
        // keyboard earlier can have no effect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_phone.getPhoneEdit().requestFocus();
                KeyboardUtils.showSoftInput(activity);
            }
        }, 500);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The manager is only created when the captcha switch is on. Every later use checks it for
        // null, and with no manager initg3Greet sends the code directly.
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            mGT3GeetestManagerV2 = new GT3GeetestManagerV2(this);
            mGT3GeetestManagerV2.setLoadSuccess(result -> {
                ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_GEET_RT, register_type, inputAccount,
                        geetStartTime, 1, null, "/v1/captcha/gt");
                return null;
            });

            mGT3GeetestManagerV2.setLoadFail(errorMsg -> {
                ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_GEET_RT, register_type, inputAccount,
                        geetStartTime, 0, errorMsg, "/v1/captcha/gt");
                return null;
            });
            // The captcha success callback is what triggers sendCode. With the captcha on, nothing
            // is sent until the user passes it.
            mGT3GeetestManagerV2.setListener(() -> {
                sendCode();
                return null;
            });
        }

        et_phone.setClickChoseCity(v -> {
            ChoseCityActivity.startForResult(this, null, 200);
        });

        nav_menu_text.setVisibility(View.VISIBLE);
        // Email or phone mode is decided by this callback, not by the layout. Until it fires,
        // isEmail stays false, so the screen acts as phone registration and the mode-switch entry
        // is visible.
        AppInfoService.isShowSMS(isShow -> {
            if (isShow) {
                setRegistType(false);
                nav_menu_text.setVisibility(View.VISIBLE);
            } else {
                setRegistType(true);
                nav_menu_text.setVisibility(View.GONE);
            }
        });

        //邮箱输入监听
        registerEmail.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String email = editable.toString();
                if (TextUtils.isEmpty(email)) return;
                // The outlook check runs on every edit, but the button is only re-enabled when the
                // field is non-empty. Clearing the field after an outlook address leaves the
                // button disabled until new text is typed. registerEmail() repeats the check
                // because the button can still be pressed in phone mode.
                if (email.toLowerCase().contains("@outlook.")) {
                    registerEmail.setError(getString(R.string.bac_outlook_not_support2));
                    registerBtn.setEnabled(false);
                } else {
                    registerBtn.setEnabled(true);
                }
            }
        });

        // A validation error takes priority over the helper hint. While an error is shown, focus
        // changes leave the text under the field alone.
        registerPwd.getAppCompatEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (!TextUtils.isEmpty(registerPwd.getError()))
                return;
            if (hasFocus) {
                registerPwd.setHelperText(getString(R.string.pwd_err_lab));
            } else {
                registerPwd.setHelperText("");
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (R.id.register_btn == v.getId()) {
            //注册
            if (isEmail) {
                //邮箱
                registerEmail();
            } else {
                //手机号
                registerPhone();
            }

        } else if (R.id.register_protocol == v.getId()) {
            //用户协议
            String title = getString(R.string.register_yonghu_xieyi);
            WebActivity.startActivity(this, QuavovexUrl.getZendeskUrl("/articles/900001318446"), title);
        } else if (R.id.login_container == v.getId()) {
            //登录
            toLogin();
        } else if (R.id.nav_back == v.getId()) {
            finish();
        } else if (R.id.nav_menu_text == v.getId()) {
            setRegistType(!isEmail);
        } else if (R.id.invite_code == v.getId()) {
        }
    }

    private void registerEmail() {
        registerEmail.setError("");
        registerPwd.setError("");
        String account = registerEmail.getText();
        String pwdContent = registerPwd.getText();
        if (!RegexUtils.isEmail(account)) {
            registerEmail.setError(getResources().getString(R.string.login_regex_email_hint_1));
            return;
        } else if (account.toLowerCase().contains("@outlook.")) {
            registerEmail.setError(getString(R.string.bac_outlook_not_support));
            return;
        }

        // 密码校验
        if (TextUtils.isEmpty(registerPwd.getText())) {
            registerPwd.setError(getString(R.string.update_pwd_hint_1));
            return;
        } else if (pwdContent.length() > 20 || pwdContent.length() < 6) {
            registerPwd.setError(getString(R.string.pwd_err_lab));
            return;
        }

        if (!PatternUtils.isCorrectLoginPwdQuavovex(pwdContent)) {
            registerPwd.setError(getString(R.string.pwd_err_lab));
            return;
        }

        // The account is cached only after every check has passed, so a rejected input never
        // replaces the remembered account.
        MMKVManager.Companion.getInstance().cachAccount(account);

        //校验成功再缓存
        this.inputAccount = account;
        SharedStatusUtils.setAccountName(account);
        register_type = ShenCeUtils.RegisterType.EMAIL;
        ShenCeUtils.trackClick(ShenCeUtils.TrackPage.REGISTER_PAGE, ShenCeUtils.TrackBtn.REGISTER_BTN, register_type, inputAccount);
        initg3Greet();
    }

    private void initg3Greet() {
        if (mGT3GeetestManagerV2 != null) {
            // The captcha round-trip time is measured from this point. It is reported by the load
            // success or load failure callbacks registered in initViews.
            geetStartTime = System.currentTimeMillis();
            mGT3GeetestManagerV2.startFlow();
        } else {
            sendCode();
        }
    }

    private void registerPhone() {
        registerPwd.setError("");
        et_phone.setErrMsg("");
        String pwdContent = registerPwd.getText();
        // 手机号校验
        if (TextUtils.isEmpty(et_phone.getPhoneNum())) {
            et_phone.setErrMsg(getString(R.string.toast_phone_no_null));
            return;
        }
        // 密码校验
        if (TextUtils.isEmpty(registerPwd.getText())) {
            registerPwd.setError(getString(R.string.update_pwd_hint_1));
            return;
        } else if (!PatternUtils.isCorrectLoginPwdQuavovex(pwdContent)) {
            registerPwd.setError(getString(R.string.pwd_err_lab));
            return;
        }

        // inputAccount for a phone account is the dial code, an underscore and the number, for
        // example "86_13800000000". Only the bare number goes to SharedStatusUtils and is used as
        // the account name after success, so the two keys differ between phone and email flows.
        MMKVManager.Companion.getInstance().cachAccount(inputAccount = et_phone.getPhoneCode() + "_" + et_phone.getPhoneNum());

        //校验成功再缓存
        SharedStatusUtils.setAccountName(et_phone.getPhoneNum());
        register_type = ShenCeUtils.RegisterType.PHONE;
        ShenCeUtils.trackClick(ShenCeUtils.TrackPage.REGISTER_PAGE, ShenCeUtils.TrackBtn.REGISTER_BTN, register_type, inputAccount);
        initg3Greet();
    }


    /**
     * The API paths are only labels for the tracking events; the dialog makes the actual request.
     * The dialog takes both phone and email values and reads the password and invite code again at
     * this moment, so edits made after the code was sent are what get confirmed.
     */
    private void routeToVerify(boolean isEmail) {
        RegisterVerifyDialog dialog = new RegisterVerifyDialog(this);
        dialog.setParams(register_type, inputAccount);
        // The dialog reports when it starts its confirm request. The success and failure events
        // below use that time, so their duration covers only the confirm call.
        dialog.setReqStartTimeListener(startTime -> {
            reqConfirmStartTime = startTime;
            return null;
        });

        String apiPath;
        if (isEmail) {
            apiPath = "user/addUserByEmail1";
        } else {
            apiPath = "user/addUserByPhone1";
        }

        dialog.setVerifySuccessListener(() -> {
            ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_CONFIRM_RT, register_type, inputAccount,
                    reqConfirmStartTime, 1, null, apiPath);
            userInfoStartTime = System.currentTimeMillis();
            // userInfoStartTime must be set before the request, because getUserInfoSuc and
            // getUserInfoFailed report their duration from it.
            presenter.userInfo();
            return null;
        });
        dialog.setVerifyFailureListener(errorMsg -> {
            ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_CONFIRM_RT, register_type, inputAccount,
                    reqConfirmStartTime, 0, errorMsg, apiPath);
            return null;
        });
        dialog.show(!isEmail, isEmail, et_phone.getPhoneNum(), registerEmail.getText(), et_phone.getCountryCode(),
                registerPwd.getText(), inviteCode.getText().toString(), 2);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        //加载中.....
        dialog.show();
        // The captcha parameters go into the map first. The account fields added afterwards would
        // overwrite any key with the same name.
        Map<String, Object> params = new HashMap<>();
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.addGtParam(params);
        }
        String inviteCode = this.inviteCode.getText().toString();
        // isEmail is read at send time, not at click time. Switching modes while the captcha is
        // open sends the fields of the newly selected mode.
        if (isEmail) {
            params.put("email", registerEmail.getText());
            params.put("lang", LanguageUtils.getLangForJson());
            params.put("pwd", registerPwd.getText());
            params.put("invite_code", inviteCode);
            sendEmailCodeStartTime = System.currentTimeMillis();
            presenter.sendEmail(params);
        } else {
            params.put("phone", et_phone.getPhoneNum());
            params.put("country", et_phone.getCountryCode());
            params.put("pwd", registerPwd.getText());
            params.put("invite_code", inviteCode);
            sendSmsCodeStartTime = System.currentTimeMillis();
            presenter.sendSms(params);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code passed to ChoseCityActivity.startForResult in initViews. The
        // city is only applied when both extras are present, and the dial code gets a "+" prefix.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            String phoneCode = data.getStringExtra("phoneCode");
            if (code != null && phoneCode != null){
                et_phone.setCityCode("+"+phoneCode,code);
            }
        }
    }

    private void toLogin() {
        // The login screen is only started when none is already on the stack. This screen closes
        // either way.
        if (!ActivityStackHelper.getInstance().hasActivity(LoginActivity.class)) {
            LoginActivity.startOnley(mContext);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.changeDialogLayout();
        }
    }

    @Override
    public void sendEmailSuccess() {
        ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_CHECK_RT, register_type, inputAccount,
                sendEmailCodeStartTime, 1, null, "user/addUserByEmailAsk1");
        dialog.dismiss();
        routeToVerify(true);
    }

    @Override
    public void sendSmsSuccess() {
        dialog.dismiss();
        ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_CHECK_RT, register_type, inputAccount,
                sendSmsCodeStartTime, 1, null, "user/addUserByPhoneAsk1");
        routeToVerify(false);
    }

    @Override
    public void sendEmailFail() {
        dialog.dismiss();
        ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_CHECK_RT, register_type, inputAccount,
                sendEmailCodeStartTime, 0, "邮箱验证失败", "user/addUserByEmailAsk1");
    }

    @Override
    public void sendSmsFail() {
        dialog.dismiss();
        ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_CHECK_RT, register_type, inputAccount,
                sendSmsCodeStartTime, 0, "短信验证失败", "user/addUserByPhoneAsk1");
    }

    @Override
    public void getUserInfoSuc(UserInformationBean userInformationBean) {
        // Registering logs the user in. This mirrors the login bookkeeping: save the account,
        // store the session ids and avatar under the account name, notify observers, and set the
        // user id in the crash, attribution and analytics tools.
        ToastUtils.showShort(getString(R.string.toast_login_success));
        //保存
        UserInformationBean.ResultBean resultBean = userInformationBean.getResult();

        AccountManager.getInstance().saveOrUpdateAccount(resultBean);
        //账号名
        String accountName = isEmail ? registerEmail.getText() : et_phone.getPhoneNum();

        SharedStatusUtils.saveLoginAccount(getApplicationContext(), accountName);
        SpManager.INSTANCE.addSessionIdFromUserName(accountName, SharedUserUtils.getSessionId(mContext));
        SpManager.INSTANCE.addAvatarUrlFromUserName(accountName, resultBean.getAvatar(), resultBean.getUser_type());
        SpManager.INSTANCE.addSessionHttpsIdFromUserName(accountName, SharedUserUtils.getSessionIdHTTPS(BaseApplication.getContext()));
        SpManager.INSTANCE.saveSpUserJson();
        //推送登录事件
        SubjectFactory.getLoginSub().postMsg(new LoginMsg());

        //登录成功，处理登录后需要执行的一些路由事件
        ZendeskJumpRouter.handleAfterLoginRouteEvent();
        PushTagManager.removePushUnregisterTagAfterLogin();
        FavoriteCoinsFetcher.getInstance().fetchData();
        // The login screen is taken off the stack so that going back after registering does not
        // return to it.
        ActivityStackHelper.getInstance().removeActivity(LoginActivity.class);

        //登录成功，设置CrashReportManager UserID
        if (AccountManager.getInstance().isLogin()) {
            MMKVManager.Companion.getInstance().cachUID(AccountManager.getInstance().getAccount().getUser_id() + "");
            CrashReportManager.setUserID(AccountManager.getInstance().getAccount().getUser_id() + "");
            AppsFlyerManager.setUserId(AccountManager.getInstance().getAccount().getUser_id() + "");
            ShenCeUtils.login("" + AccountManager.getInstance().getAccount().getUser_id());
        }
        EventBus.getDefault().post(new AccountEventMsg());
        EventBus.getDefault().post(new SensitiveMsg());

        ShenCeUtils.trackRegister(mContext,
                isEmail ? ShenCeUtils.RegisterType.EMAIL : ShenCeUtils.RegisterType.PHONE,
                accountName, inviteCode.getText() + "", resultBean.getUser_id() + "");
        FirebaseManager.logSignUpEvent(mContext);

        AppsFlyerManager.signupEvent(mContext);

        ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_USER_INFO_RT, register_type, inputAccount,
                userInfoStartTime, 1, null, "user/userInfo");
        // The screen closes only on success. After a userInfo failure, the user stays on this
        // screen with only a tracking event sent.
        finish();
    }

    @Override
    public void getUserInfoFailed() {
        ShenCeUtils.trackRegProcess(ShenCeUtils.EventName.REGISTER_USER_INFO_RT, register_type, inputAccount,
                userInfoStartTime, 0, "注册后，userInfo拉取失败", "user/userInfo");
    }

    /**
     * Shows the fields of the chosen mode and sets the toggle to offer the other mode: its label
     * and icon name the mode not currently shown. Each call also sends a page-show event, so the
     * initial AppInfoService callback counts as a show as well.
     */
    public void setRegistType(boolean isEmail) {
        this.isEmail = isEmail;
        if (isEmail) {
            registerEmail.setVisibility(View.VISIBLE);
            outlookLayout.setVisibility(View.VISIBLE);
            et_phone.setVisibility(View.GONE);
            nav_menu_text.setText(R.string.regist_title_phone);
            Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.ic_regist_phone);
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its own
            // minimum size first.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            nav_menu_text.setCompoundDrawables(null, null, mDrawable, null);
            nav_title.setText(R.string.regist_email_lab);
            ShenCeUtils.trackShow(ShenCeUtils.TrackPage.REGISTER_PAGE, ShenCeUtils.RegisterType.EMAIL);
        } else {
            registerEmail.setVisibility(View.GONE);
            outlookLayout.setVisibility(View.GONE);
            et_phone.setVisibility(View.VISIBLE);
            nav_menu_text.setText(R.string.regist_email_lab);
            Drawable mDrawable = mContext.getResources().getDrawable(R.drawable.ic_regist_email);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            nav_menu_text.setCompoundDrawables(null, null, mDrawable, null);
            nav_title.setText(R.string.regist_title_phone);
            ShenCeUtils.trackShow(ShenCeUtils.TrackPage.REGISTER_PAGE, ShenCeUtils.RegisterType.PHONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.onDestroy();
        }
        // The page-close event reports the time spent since initData. inputAccount is still null
        // if no registration attempt passed validation.
        ShenCeUtils.trackClose(ShenCeUtils.TrackPage.REGISTER_PAGE,
                System.currentTimeMillis() - pageEnterTime, inputAccount);
    }
}
