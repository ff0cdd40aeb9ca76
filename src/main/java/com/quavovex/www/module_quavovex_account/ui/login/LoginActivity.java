package com.quavovex.www.module_quavovex_account.ui.login;

import static com.quavovex.www.quavovex_library.utils.ShenCeUtils.trackLoginProcess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.eventbus.SensitiveMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.AppsFlyerManager;
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher;
import com.quavovex.www.quavovex_library.manager.PushTagManager;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.EventName;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.LoginType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.SafeVerifyType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackBtn;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils.TrackPage;
import com.quavovex.www.quavovex_library.utils.adapter.CommTextWatcher;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.quavovex_library.web.ZendeskJumpRouter;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.model.Gtbean;
import com.quavovex.www.module_quavovex_account.model.LoginBean;
import com.quavovex.www.module_quavovex_account.model.SendEmailBean;
import com.quavovex.www.module_quavovex_account.ui.accountactive.AccountActiveActivity;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.login.onekey.OneKeyLoginManager;
import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;
import com.quavovex.www.module_quavovex_account.ui.sms.chosecity.ChoseCityActivity;
import com.quavovex.www.module_quavovex_account.widget.EditPhoneItem;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.PatternUtils;
import com.frank.www.base_library.utils.SimpleTextWatcher;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends RxBaseActivity implements LoginConstract.View , DeviceSafetyDialog.DeviceCallBack , View.OnClickListener {


    public static final int RESULE_OK = 22;

    private static final String TAG = "LoginActivity";
    public TextInputView pwdItem;
    public AutoCompleteTextView editEmail;

    public View accountLayout;
    public RadioGroup loginRadioGroup;
    public RadioButton accountLoginButton;
    public RadioButton phoneLoginButton;
    public EditPhoneItem et_phone;
    public EnableAlphaButton loginBtn;

    public GoogleLogin mGoogleLogin;
    private LoginPresenter presenter;
    private ProgressDialog mProgressDialog;
    private boolean btnEnable;
    private CommonVerifyDialog verifyDialog;
    private boolean verifyStatus = true;
    private GT3GeetestManagerV2 mGT3GeetestManagerV2;
    private DeviceSafetyDialog mDeviceSafetyDialog;
    private String loginHint;
    public boolean isOtherPalteform = false;

    public ImageView operation_icon, img_chose;
    private LoginAccountPopup mLoginAccountPopup;
    private boolean mLoginAccountPopupIsShowing = false;
    private List<String> nameList;

    private long geetStartTime;
    private long loginReqStartTime;
    private long verifySecStartTime;
    private long userInfoReqStartTime;
    private String mApiName;
    private String inputAccount;
    private ShenCeUtils.SafeVerifyType mSafeVerifyType;

    private ShenCeUtils.LoginType login_method;

    /**
     * Starting from a non-Activity context needs a new task. startOnley skips this and so needs an
     * Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startOnley(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public TrackPage getTrackPage() {
        return TrackPage.LOGIN_PAGE;
    }

    @Override
    public < T > LifecycleTransformer< T > bindLifecycle() {
        return this.< T >bindToLifecycle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuavovexRouter.getQuavovexAccount().initLoginServer(this);

        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            mGT3GeetestManagerV2 = new GT3GeetestManagerV2(this);
            // These callbacks are Kotlin lambdas, so each must return a Unit. Returning null is
            // what the helper methods below do as well.
            mGT3GeetestManagerV2.setLoadFail(inputAccount -> {
                logGeetestFailed(inputAccount);
                return null;
            });
            mGT3GeetestManagerV2.setLoadSuccess(inputAccount -> {
                logGeetestPassed(inputAccount);
                return null;
            });
            mGT3GeetestManagerV2.setListener(
                    () -> {
                        retryLogin();
                        return null;
                    });
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        pwdItem = v(R.id.login_pwd);
        editEmail = v(R.id.edit_email);
        img_chose = v(R.id.img_chose, this);
        loginRadioGroup = v(R.id.loginRadioGroup);
        accountLoginButton = v(R.id.accountLoginButton);
        phoneLoginButton = v(R.id.phoneLoginButton);
        et_phone = v(R.id.et_phone);
        accountLayout = v(R.id.accountLayout);
        loginBtn = v(R.id.login_btn, this);
        v(R.id.login_nav_back, this);
        v(R.id.login_forget, this);
        v(R.id.register, this);
        v(R.id.bt_sign_in_google, this);
        v(R.id.bt_sign_in_onekey, this);
        operation_icon = v(R.id.operation_icon, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(this);
        mProgressDialog = new ProgressDialog(this);
        loginHint = getIntent().getStringExtra("key_login_hint");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        accountLoginButton.setChecked(true);
        loginRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.accountLoginButton) {
                accountLayout.setVisibility(View.VISIBLE);
                et_phone.setVisibility(View.GONE);
            } else if (checkedId == R.id.phoneLoginButton) {
                accountLayout.setVisibility(View.GONE);
                et_phone.setVisibility(View.VISIBLE);
                et_phone.getPhoneEdit().requestFocus();
            }
        });
        // Request code 200 is the one checked in onActivityResult to read the chosen country code.
        et_phone.setClickChoseCity(v -> ChoseCityActivity.startForResult(this, null, 200));

        CommTextWatcher commTextWatcher = new CommTextWatcher();
        commTextWatcher.setAfterTextChanged(editable -> updateLoginButtonState(editable));
        editEmail.addTextChangedListener(commTextWatcher);
        et_phone.getPhoneEdit().addTextChangedListener(commTextWatcher);

        String cachEmails = SharedStatusUtils.getLoginNameV2(this.getApplicationContext());
        nameList = GsonUtils.getGson().fromJson(cachEmails, new TypeToken<List<String>>() {
        }.getType());
        // If nothing is cached or the JSON cannot be parsed into a list, an empty list is used, so
        // later remove and add calls never see null.
        if (nameList == null) {
            nameList = new ArrayList<>();
        }
        updateAccountArrowView();

        // A missing hint or "value_none" falls back to the most recent saved name, or to "" when
        // there is none.
        if (TextUtils.isEmpty(loginHint) || "value_none".equals(loginHint)) {
            if (!CollectionUtils.isEmpty(nameList)) {
                loginHint = nameList.get(0);
            } else {
                loginHint = "";
            }
        }
        editEmail.setText(loginHint);

        pwdItem.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                pwdItem.setError("");
                boolean textIsEmpty = TextUtils.isEmpty(s);
                // The password watcher and updateLoginButtonState must agree. The button is only
                // enabled when both the password and the login name are non-empty.
                loginBtn.setEnabled(!(textIsEmpty || TextUtils.isEmpty(getLoginName())));
            }
        });
        // The keyboard is raised after 500 ms instead of right away, presumably so the window is
        // ready to take focus.
        new Handler().postDelayed(() -> popSoftInput(editEmail, this), 500);
        // The result is set up front, so a caller receives RESULE_OK however this screen is
        // closed.
        setResult(RESULE_OK);
    }

    public void popSoftInput(EditText voipNameEd, Activity activity) {
        voipNameEd.requestFocus();
        KeyboardUtils.showSoftInput(activity);
    }

    /**
     * Returns true only for a value that is not empty and not the "***" placeholder.
     */
    public boolean isBindEmail(String email) {
        return !TextUtils.isEmpty(email) && !TextUtils.equals(email, "***");
    }

    private void googleLogin() {
        if (FunctionSwitchManager.Companion.getInstance().isGoogleLoginFunctionOpen()) {
            login_method = LoginType.GOOGLE;
            trackLoginProcess(EventName.LOGIN_GOOGLE_QUICK_CLICK, TrackPage.LOGIN_PAGE, TrackBtn.GOOGLE_LOGIN_BUTTON,
                    login_method, null, -1, 1, null, null);
            mGoogleLogin = new GoogleLogin(this);
            mGoogleLogin.setGoogleListener(bean -> {
                login_method = LoginType.GOOGLE;
                loginSuc(bean);
            });
            mGoogleLogin.signIn();
        } else {
            ToastUtils.showShort(getString(com.quavovex.www.module_quavovex_account.R.string.function_not_work));
        }
    }

    private void aliLogin() {
        if (FunctionSwitchManager.Companion.getInstance().isAliNumberAuthFunctionOpen()) {
            login_method = LoginType.QUICK_LOGIN_PHONE;
            trackLoginProcess(EventName.LOGIN_ALY_QUICK_CLICK, TrackPage.LOGIN_PAGE, TrackBtn.ALY_LOGIN_BUTTON,
                    login_method, null, -1, 1, null, null);
            if (OneKeyLoginManager.getmInstance().isSdkAvailable()) {
                trackLoginProcess(EventName.LOGIN_ALYSDK_CHECK_RT, null, null,
                        login_method, null, -1, 1, null, null);
                OneKeyLoginManager.getmInstance().mLogin();
            } else {
                String mag = getString(R.string.err_env_unspot_onekey);
                ToastUtils.showShort(mag);
                trackLoginProcess(EventName.LOGIN_ALYSDK_CHECK_RT, null, null,
                        login_method, null, -1, 0, mag, null);
            }
        } else {
            ToastUtils.showShort(getString(com.quavovex.www.module_quavovex_account.R.string.function_not_work));
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.login_nav_back == view.getId()) {
            setLastAccountSessionId();
            ScreenUtils.hideSoftInput(mContext, view);
            finish();
        } else if (R.id.register == view.getId()) {
            // 注册
            ActivityRouter.router(this, RegisterActivity.class);
        } else if (R.id.login_btn == view.getId()) {
            // This flag picks how the account is saved in userInfoSuc. Google login sets it to
            // true.
            isOtherPalteform = false;
            login();
        } else if (R.id.login_forget == view.getId()) {
            ActivityRouter.router(this, RestPwdActivity.class);
            //忘记密码重置
            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.LOGIN_RESET_PWD_RT, null,
                    1, null, 0L, null);
        } else if (R.id.bt_sign_in_google == view.getId()) {
            isOtherPalteform = true;
            googleLogin();
        }else if (R.id.bt_sign_in_onekey == view.getId()) {
            aliLogin();
        } else if (R.id.img_chose == view.getId()) {  //展开历史列表
            showAccountChose(view);
        } else if (R.id.operation_icon == view.getId()) {  //清空输入
            editEmail.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showAccountChose(View view) {
        KeyboardUtils.hideSoftInput(this);
        editEmail.clearFocus();

        if (mLoginAccountPopup == null) {
            mLoginAccountPopup = new LoginAccountPopup(this);
            mLoginAccountPopup.setMItemCallBack(accountName -> {
                editEmail.setText(accountName);
                if (!TextUtils.isEmpty(accountName)) {
                    editEmail.setSelection(accountName.length());
                }
            });
            mLoginAccountPopup.setRemoveCallBack(accountName -> removeAccount(accountName));
            mLoginAccountPopup.setDismissCallBack(accountName -> {
                img_chose.setImageResource(R.drawable.ic_login_chevron_round_down);
                img_chose.postDelayed(() -> mLoginAccountPopupIsShowing = false, 200);
            });
        }
        // This stops a second show while the popup is open. The flag is only cleared 200 ms after
        // dismissal, so the tap on the arrow that dismisses the popup does not reopen it at once.
        if (mLoginAccountPopupIsShowing) return;
        mLoginAccountPopupIsShowing = true;
        img_chose.setImageResource(R.drawable.ic_login_chevron_round_up);
        mLoginAccountPopup.show(view, nameList);
    }

    private void removeAccount(String name) {
        nameList.remove(name);
        String emailListjson = GsonUtils.getGson().toJson(nameList);
        SharedStatusUtils.saveLoginNameV2(this.getApplicationContext(), emailListjson);
        // When the last saved name is removed, the popup is closed and the arrow is hidden.
        if (CollectionUtils.isEmpty(nameList)) {
            mLoginAccountPopup.dimisView();
            updateAccountArrowView();
        }
    }

    private void updateAccountArrowView() {
        if (CollectionUtils.isEmpty(nameList)) {
            img_chose.setVisibility(View.GONE);
        } else {
            img_chose.setVisibility(View.VISIBLE);
        }
    }

    private void login() {
        String title = "";
        String code = "";
        if (accountLoginButton.isChecked()) {
            login_method = LoginType.ACCOUNT;
            title = getLoginName();
        } else if (phoneLoginButton.isChecked()) {
            login_method = LoginType.PHONE;
            title = et_phone.getPhoneNum();
            code = et_phone.getPhoneCode();
        }
        // The name is stored before the empty check, so an empty input still overwrites the stored
        // account name with "".
        SharedStatusUtils.setAccountName(title);

        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(code)) {
                // A phone login is cached and tracked as "<code>_<number>". For example, code 86
                // and number 13800000000 give "86_13800000000". Account logins keep the bare name.
                title = code + "_" + title;
            }
            inputAccount = title;
            MMKVManager.Companion.getInstance().cachAccount(inputAccount);
        }

        trackLoginProcess(EventName.LOGIN_CLICK, TrackPage.LOGIN_PAGE, TrackBtn.LOGIN_BTN,
                login_method, inputAccount, -2, 1, null, null);
        ScreenUtils.hideSoftInput(mContext, pwdItem);

        //  mGT3GeetestManagerV2 为空，就走普通登录流程
        if (mGT3GeetestManagerV2 == null) {
            verifyStatus = false;
        }

        // The captcha flow does not send the login itself. Its listener in onCreate calls
        // retryLogin, which then calls requestLogin, so the request only goes out after the
        // captcha step reports back.
        if (verifyStatus) {
            geetStartTime = System.currentTimeMillis();
            mGT3GeetestManagerV2.startFlow();
        } else {
            requestLogin();
        }
    }

    private void requestLogin() {
        // Every request re-arms the captcha gate. After one login goes through without the Geetest
        // flow, the next tap of the login button starts the captcha again, as long as the manager
        // exists.
        verifyStatus = true;
        // The button stays unclickable until a failure, the device dialog being cancelled, or user
        // info finishing turns it back on.
        loginBtn.setClickable(false);
        mProgressDialog.show();
        Map<String, Object> map = setCondition();
        loginReqStartTime = System.currentTimeMillis();
        presenter.login(map);
    }

    @Override
    public void resendEmail() {
        Map<String, Object> map = setCondition();
        map.put("type", "resend");
        presenter.login(map);
    }

    /**
     * This builds the shared body for login and resend. An input that looks like an email is sent
     * as "name". Any other account input is sent as "son". Phone mode sends the number and country
     * instead. The device fields and, when Geetest is on, the captcha parameters are always added.
     */
    @NonNull
    public Map<String, Object> setCondition() {
        Map<String, Object> map = new HashMap<>();
        if (accountLoginButton.isChecked()) {
            String title = getLoginName();

            // The regex only decides which key carries the account. The value is sent as typed,
            // after trimming.
            if (RegexUtils.isEmail(title)) {
                map.put("name", title);
            } else {
                map.put("son", title);
            }
        } else if (phoneLoginButton.isChecked()) {
            map.put("phone", et_phone.getPhoneNum());
            map.put("country", et_phone.getCountryCode());
        }
        map.put("pwd", pwdItem.getText());
        map.put("isClient", 4);

        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.addGtParam(map);
        }
        map.put("platform", DeviceUtils.getDeviceBrand());
        map.put("device_name", DeviceUtils.getSystemModel());
        map.put("device_name1", DeviceUtils.getSystemModel());
        map.put("device_id", DeviceUtils.getDeviceId());

        return map;
    }

    private String getLoginName() {
        String login_name;
        if (accountLoginButton.isChecked()) {
            login_name = editEmail.getText().toString().trim();
        } else {
            login_name = et_phone.getPhoneNum();
        }
        return login_name;
    }

    @Override
    public void loginFaild(Exception e, String msg) {
        loginBtn.setClickable(true);
        mProgressDialog.dismiss();
        trackLoginProcess(EventName.LOGIN_CHECK_RT, null, null,
                login_method, inputAccount, loginReqStartTime, 0,
                e.getMessage() + "," + msg, "auth/login1");
        trackLoginResult(false);

        switch (msg) {
            //密码有错！
            case "2004":
                ToastUtils.showDia(mContext, getString(R.string.login_pwd_code_error, e.getMessage()));
                break;
            //谷歌验证码错误！
            case "2096":
                ToastUtils.showShort(mContext, getString(R.string.login_verify_code_error, e.getMessage()));
                // This case returns early. Unlike the other errors, the typed password is kept and
                // an open device-safety dialog is left showing.
                return;
            case "2011":
                ToastUtils.showDia(mContext, getString(R.string.toast_blocked_content));
                break;
            //您错误密码已经超过2次，禁止登录2小时。
            case "2014":
                ToastUtils.showDia(mContext, getString(R.string.toast_blocked_two_hour));
                break;
            default:
                ToastUtils.showDia(mContext, msg);
                break;
        }
        // Every error except the early return above clears the password field. That re-disables
        // the login button through the password watcher.
        pwdItem.setText("");
        if (mDeviceSafetyDialog != null) {
            mDeviceSafetyDialog.dismiss();
        }
    }

    public void loginSuc(LoginBean.ResultBeanX.ResultBean bean) {
        saveAccount();
        loginBtn.setClickable(true);
        // When the code is "2095", no session is stored. Only the device-safety dialog is shown
        // (created once and reused), and the login continues from ok().
        if (!TextUtils.isEmpty(bean.getCode()) && "2095".equals(bean.getCode())) {
            if (mDeviceSafetyDialog == null) {
                mDeviceSafetyDialog = new DeviceSafetyDialog(mContext);
                mDeviceSafetyDialog.setCallBack(this);
            }
            mDeviceSafetyDialog.show();
        } else {
            if (mDeviceSafetyDialog != null) {
                mDeviceSafetyDialog.dismiss();
            }
            int needTotp = bean.getNeedTotp();
            // The session id is saved before any second-step verification, so that those requests
            // and the later userInfo call carry it.
            SharedUserUtils.setSessionId(this, bean.getSession_id());
            // Second-step verification comes first. When needTotp is 1, the email, phone and TOTP
            // options come from the bean. When only email verification is needed, a dialog with
            // just the email option is shown. User info is fetched only when neither is needed, or
            // later from logSecondVerifyPassed.
            if (needTotp == 1) {

                Bundle bundle = new Bundle();
                bundle.putParcelable("info", bean);
                bundle.putString("email", getLoginName());
                // When both TOTP and SMS are available, the email option is switched off on the
                // bean before it is put in the bundle.
                if (bean.getIs_totp() == 1 && bean.getIs_phone() == 1){
                    bean.setNeedEmailVerifiy(0);  //当存在totp与短信时不展示邮箱
                }
                verifyDialog = new CommonVerifyDialog(this);
                verifyDialog.setParams(login_method, inputAccount);
                verifyDialog.setVerifyStartTimeListener(
                        (startTime, apiName, safeVerifyType) -> storeVerifyInfo(startTime, apiName, safeVerifyType));
                verifyDialog.setVerifyFailureListener(msg -> logSecondVerifyFailed(msg));
                verifyDialog.setVerifySuccessListener(msg -> logSecondVerifyPassed(msg));
                LoginParams params = new LoginParams();
                params.type = 1;
                params.phone = bean.getPhone() == null ? "" : bean.getPhone();
                params.email = bean.getEmail() == null ? "" : bean.getEmail();
                params.password = pwdItem.getText();
                params.country = bean.getCountry_code();
                verifyDialog.showWithCheckBox(0, bean.getIs_phone() == 1, bean.getIs_totp() == 1, bean.isBindEmail(), params);
            } else if (bean.getNeedEmailVerifiy() == 1) {
                verifyDialog = new CommonVerifyDialog(this);
                verifyDialog.setParams(login_method, inputAccount);
                verifyDialog.setVerifyStartTimeListener(
                        (startTime, apiName, safeVerifyType) -> storeVerifyInfo(startTime, apiName, safeVerifyType));
                verifyDialog.setVerifyFailureListener(msg -> logSecondVerifyFailed(msg));
                verifyDialog.setVerifySuccessListener(msg -> logSecondVerifyPassed(msg));
                LoginParams params = new LoginParams();
                params.type = 1;
                params.phone = bean.getPhone() == null ? "" : bean.getPhone();
                params.email = bean.getEmail() == null ? "" : bean.getEmail();
                params.password = pwdItem.getText();
                verifyDialog.showWithCheckBox(0, false, false,true, params);

            } else {
                userInfoReqStartTime = System.currentTimeMillis();
                presenter.userInfo(new HashMap<>());
            }
        }
    }

    /**
     * This stores the start time, API name and verify type that the dialog reports. The pass and
     * fail tracking below reuses them.
     */
    public Unit storeVerifyInfo(Long startTime, String apiName, SafeVerifyType safeVerifyType){
        verifySecStartTime = startTime;
        mApiName = apiName;
        mSafeVerifyType = safeVerifyType;
        return null;
    }

    public Unit logSecondVerifyFailed(String msg){
        trackLoginProcess(EventName.LOGIN_CHECK_SECOND_RT, login_method, inputAccount,
                verifySecStartTime, 0, msg, mApiName, mSafeVerifyType);
        return null;
    }

    /**
     * A passed second step is the only path from the verify dialogs to the userInfo request.
     */
    public Unit logSecondVerifyPassed(String msg){
        trackLoginProcess(EventName.LOGIN_CHECK_SECOND_RT, login_method, inputAccount,
                verifySecStartTime, 1, null, mApiName, mSafeVerifyType);
        userInfoReqStartTime = System.currentTimeMillis();
        presenter.userInfo(new HashMap<>());
        return null;
    }

    /**
     * The parameter inputAccount shadows the field. The field is read through LoginActivity.this
     * to report the typed account, while the parameter is passed on as the failure message.
     */
    public Unit logGeetestFailed(String inputAccount){
        trackLoginProcess(EventName.LOGIN_GEET_RT, null, null,
                login_method, LoginActivity.this.inputAccount,
                geetStartTime, 0, inputAccount, "/v1/captcha/gt");
        return null;
    }

    public Unit logGeetestPassed(String inputAccount){
        trackLoginProcess(EventName.LOGIN_GEET_RT, null, null,
                login_method, LoginActivity.this.inputAccount,
                geetStartTime, 1, null, "/v1/captcha/gt");
        return null;
    }

    public Unit retryLogin(){
        requestLogin();
        return null;
    }

    // 保存账号
    private void saveAccount() {
        // Only account-mode logins are remembered. Phone logins never enter the dropdown history.
        if (accountLoginButton.isChecked()) {
            String newName = getLoginName();
            nameList.remove(newName);
            nameList.add(0, newName);
            // The history keeps at most 10 names, newest first. Re-using a name moves it to the
            // front instead of adding a duplicate. With 10 saved names and a new one, the oldest
            // is dropped.
            if (nameList.size() > 10) {
                nameList = nameList.subList(0, 10);
            }
            String emailListjson = GsonUtils.getGson().toJson(nameList);
            SharedStatusUtils.saveLoginNameV2(this.getApplicationContext(), emailListjson);
        }
    }


    @Override
    public void ok() {
        // The device-safety code must be exactly six characters and pass
        // PatternUtils.isPositiveInt. Anything else only shows a toast, and no request is sent. If
        // the dialog was never created, the code is "" and is rejected the same way.
        final String verifyCode = mDeviceSafetyDialog != null ? mDeviceSafetyDialog.getCode() : "";
        if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6 || !PatternUtils.isPositiveInt(verifyCode)) {
            toastShort(getString(R.string.verify_code_error));
            return;
        }
        Map<String, Object> map = setCondition();
        // The device code rides on a normal login request built by setCondition. The reply comes
        // back through loginSuc(LoginBean) again, so the usual success and failure handling
        // applies to it.
        map.put("verify_code", verifyCode);
        mProgressDialog.show();
        presenter.login(map);
    }

    @Override
    public void cancel() {
        mDeviceSafetyDialog.dismiss();
        loginBtn.setClickable(true);
    }

    @Override
    public void gtInfoFaild(Exception exception, String msg) {
    }

    @Override
    public void gtInfoSuc(Gtbean gtBean) {
    }

    @Override
    public void loginSuc(LoginBean bean) {
        mProgressDialog.dismiss();
        trackLoginProcess(EventName.LOGIN_CHECK_RT, null, null, login_method,
                inputAccount, loginReqStartTime, 1, null, "auth/login1");
        // Only the first result entry is used for the login outcome.
        loginSuc(bean.getResult().get(0).getResult());
        trackLoginResult(true);
    }

    /**
     * 判断是否账号密码登陆，上报 track
     *
     * @param isLoginSuccess 是否登录成功
     */
    private void trackLoginResult(boolean isLoginSuccess) {
        LoginType loginType = LoginType.UNKNOWN_TYPE;
        String title = "";
        if (accountLoginButton.isChecked()) {
            loginType = LoginType.ACCOUNT;
            title = getLoginName();
        } else if (phoneLoginButton.isChecked()) {
            loginType = LoginType.PHONE;
            title = et_phone.getPhoneNum();
        }
        HashMap< String, Object > data = new HashMap<>();
        // The login type is worked out again from the checked radio button. Google and one-key
        // logins are not reported here.
        data.put("login_method", loginType.toString());
        data.put("account", title);
        data.put("is_success", isLoginSuccess ? "1" : "0");
        ShenCeUtils.trackBtnClick(
                mTrackPage,
                TrackBtn.LOGIN_BTN,
                data);

    }

    /**
     * This only runs while someone is logged in. It restores the session ids stored for the last
     * saved account, so leaving this screen does not keep a session that this screen set.
     */
    private void setLastAccountSessionId() {
        if (!AccountManager.getInstance().isLogin()) return;
        String loginAccount = SharedStatusUtils.getLoginAccount(this);
        if (!loginAccount.isEmpty()) {
            String sessionId = SpManager.INSTANCE.getSessionIdFromUserName(loginAccount);
            String sessionHttpsId = SpManager.INSTANCE.getSessionHttpsIdFromUserName(loginAccount);
            SharedUserUtils.setSessionId(this, sessionId);
            SharedUserUtils.setSessionIdHTTPS(this, sessionHttpsId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key restores the previous account's session the same way the back button on
            // the navigation bar does.
            setLastAccountSessionId();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void userInfoFaild(Exception exception, String msg) {
        trackLoginProcess(EventName.LOGIN_USER_INFO_RT, null, null,
                login_method, inputAccount, userInfoReqStartTime, 0,
                exception.getMessage() + "," + msg, "user/userInfo");

        mProgressDialog.dismiss();
        loginBtn.setClickable(true);
        toastShort(msg);
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
    }

    @Override
    public void userInfoSuc(UserInfoBean bean) {
        trackLoginProcess(EventName.LOGIN_USER_INFO_RT, null, null,
                login_method, inputAccount, userInfoReqStartTime, 1,
                null, "user/userInfo");

        QuavovexBaseApplication.getInstance().changeAppLanguage();
        ToastUtils.showShort(getString(R.string.toast_login_success));
        if (verifyDialog != null) {
            verifyDialog.dismiss();
        }
        // The account, crash-report and analytics user ids are only set when the result list is
        // not empty and its first item has a result.
        if (bean.getResult().size() > 0 && bean.getResult().get(0).getResult() != null) {
            MMKVManager.Companion.getInstance().cachUID(bean.getResult().get(0).getResult().getUser_id()+"");
            AccountManager.getInstance().saveOrUpdateAccount(bean.getResult().get(0).getResult());
            CrashReportManager.setUserID(AccountManager.getInstance().getAccount().getUser_id() + "");
            AppsFlyerManager.setUserId(AccountManager.getInstance().getAccount().getUser_id() + "");
            ShenCeUtils.login(bean.getResult().get(0).getResult().getUser_id()+"");
        }
        mProgressDialog.dismiss();
        EventBus.getDefault().post(new AccountEventMsg());
        EventBus.getDefault().post(new SensitiveMsg());
        ZendeskJumpRouter.handleAfterLoginRouteEvent();
        PushTagManager.removePushUnregisterTagAfterLogin();
        FavoriteCoinsFetcher.getInstance().fetchData();
        SubjectFactory.getLoginSub().postMsg(new LoginMsg());
        loginBtn.setClickable(true);
        KeyboardUtils.hideSoftInput(LoginActivity.this);
        presenter.informService();
        UserInfoBean.ResultBeanX.ResultBean resultBean = bean.getResult().get(0).getResult();

        // For password and phone logins, the multi-account entry is keyed by the typed login name.
        // For Google logins the key falls back from email to phone to nickname, and nothing is
        // saved if all of them are empty.
        if (!isOtherPalteform) {
            setMulAccount(getLoginName(), resultBean.getAvatar(), resultBean.getUser_type());
            close();
            return;
        }
        String email = resultBean.getEmail();
        // "***" counts as no bound email, as does an empty value. In that case the phone number is
        // used instead.
        if (!isBindEmail(email)) {
            email = resultBean.getPhone();
        }
        if (TextUtils.isEmpty(email)) {
            email = resultBean.getNick_name();
        }
        if (!TextUtils.isEmpty(email)) {
            setMulAccount(email, resultBean.getAvatar(), resultBean.getUser_type());
        }
        close();
    }

    /**
     * This records the current session ids and avatar under the given name, so the account can be
     * switched back to later. The entries are written to storage at the end.
     */
    public void setMulAccount(String name, String avatar, int user_type) {
        SharedStatusUtils.saveLoginAccount(this.getApplicationContext(), name);
        SpManager.INSTANCE.addSessionIdFromUserName(name, SharedUserUtils.getSessionId(mContext));
        SpManager.INSTANCE.addAvatarUrlFromUserName(name, avatar, user_type);
        SpManager.INSTANCE.addSessionHttpsIdFromUserName(name,
                SharedUserUtils.getSessionIdHTTPS(BaseApplication.getContext()));
        SpManager.INSTANCE.saveSpUserJson();
    }

    private void sendEmail(final String email) {
        RequestParms parms = new RequestParms();
        Map<String, Object> map = new HashMap<>();
        map.put("email", email);
        map.put("active_with_number", 1);
        parms.addCmd("user/reactiveAsk", map);
        Observable<JsonObject> userObservable = NetworkUtils.getRequestService("33018").user(parms.build());
        userObservable.compose(this.bindToLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toastShort(getString(R.string.exceptin_msg_default));
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        SendEmailBean sendEmailBean = new Gson().fromJson(jsonObject.toString(), SendEmailBean.class);
                        if (sendEmailBean.getError() != null) {
                            String errMsg = QuavovexBaseApplication.getInstance().getErrMsg(sendEmailBean.getError());
                            toastShort(errMsg);
                        } else {
                            String msgLeft = getString(R.string.mail_result_left);
                            String msgRight = getString(R.string.mail_result_right);
                            String userId = sendEmailBean.getResult().get(0).getResult().getUser_id() + "";
                            AccountActiveActivity.start(mContext, email, userId);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showSubAccountNoActiveDialog() {
        PromptDialog.show(this, R.string.account_sub_active_dialog_title, R.string.account_sub_active_dialog_content);
    }

    /**
     * The dialogs and login helpers are released here, so none of them outlive the activity. The
     * after-login route event is reset too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (mDeviceSafetyDialog != null) {
            mDeviceSafetyDialog.dismiss();
        }
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.onDestroy();
        }
        if (mGoogleLogin != null) {
            mGoogleLogin.release();
        }
        OneKeyLoginManager.getmInstance().release();
        ZendeskJumpRouter.resetAfterLoginRouteEvent();
    }

    /**
     * Finishing is delayed by 500 ms, so the success toast and dialog dismissals happen before the
     * screen closes.
     */
    private void close() {
        new Handler().postDelayed(this::finish, 500);
    }


    /**
     * Passing "value_none" as the hint makes initViews fall back to the saved history.
     */
    public static void start(Context context, String loginHint) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("key_login_hint", loginHint);
        context.startActivity(intent);
    }

    /**
     * The device-safety dialog is dismissed on pause, so a later login has to be attempted again
     * to bring it back.
     */
    @Override
    public void onPause() {
        if (mDeviceSafetyDialog != null) {
            mDeviceSafetyDialog.dismiss();
        }
        super.onPause();
        ShenCeUtils.trackPageClose(mTrackPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShenCeUtils.trackPageShow(mTrackPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in results are forwarded on every activity result. GoogleLogin is expected
        // to filter by its own request code.
        if (mGoogleLogin != null) {
            mGoogleLogin.onActivityResult(requestCode, resultCode, data);
        }
        // The city code is only applied when both extras are present. The phone code is prefixed
        // with "+".
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            String phoneCode = data.getStringExtra("phoneCode");
            if (code != null && phoneCode != null) {
                et_phone.setCityCode("+" + phoneCode, code);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    public Unit updateLoginButtonState(Editable s){
        // 密码框不能为空 && 账号输入框不能为空
        btnEnable = (s.length() != 0 && !pwdItem.getText().isEmpty());
        loginBtn.setEnabled(btnEnable);
        // The clear icon only follows the email field while account mode is checked.
        if (accountLoginButton.isChecked()) {
            if (TextUtils.isEmpty(s)) {
                operation_icon.setVisibility(View.GONE);
            } else {
                operation_icon.setVisibility(View.VISIBLE);
            }
        }
        return null;
    }

}
