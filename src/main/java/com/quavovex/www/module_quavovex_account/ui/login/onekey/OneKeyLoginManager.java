package com.quavovex.www.module_quavovex_account.ui.login.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.quavovex.www.quavovex_library.bugly.CrashReportManager;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.eventbus.LoginMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.AppsFlyerManager;
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher;
import com.quavovex.www.quavovex_library.manager.PushTagManager;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.UserInfoBean;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.observer.observer.base.SubjectFactory;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.device.DeviceUtils;
import com.quavovex.www.quavovex_library.web.ZendeskJumpRouter;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.Gtbean;
import com.quavovex.www.module_quavovex_account.model.LoginBean;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginConstract;
import com.quavovex.www.module_quavovex_account.ui.login.LoginPresenter;
import com.quavovex.www.module_quavovex_account.ui.register.RegisterActivity;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that drives one-key phone login. It holds the current Activity, so init
 * must be called before mLogin and release must be called when that Activity goes away.
 */
public class OneKeyLoginManager implements LoginConstract.View {
    private static final String TAG = OneKeyLoginManager.class.getSimpleName();

    /**
     * 获取登录token的view控制器；
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    private static OneKeyLoginManager mInstance;

    private Activity mActivity;

    /**
     * Starts as true, so mLogin tries the authorization page before any environment check has
     * reported back. Only the sdkInit listener changes it: success sets it to true and failure
     * sets it to false.
     */
    private boolean sdkAvailable = true;/*sdkInit和checkEnv标志*/

    private LoginPresenter presenter;

    private String token;

    private String account;

    private AuthPageConfig mUIConfig;

    private static final String quavovex_sercet = "AUTH_SDK_SECRET_PLACEHOLDER_1";

    private static final String boxcc_sercet = "AUTH_SDK_SECRET_PLACEHOLDER_2";

    private static final String boxpro_sercet = "AUTH_SDK_SECRET_PLACEHOLDER_3";

    /**
     * Returns early when the switch is closed, which leaves mPhoneNumberAuthHelper, presenter and
     * mUIConfig null. The methods that later dereference them, such as accelerateLoginPage and
     * getResultWithToken's onSuc, must not be reached in that state.
     */
    private void sdkInit() {
        //阿里一键登录开关关闭时，不初始化阿里SDK
        if (!FunctionSwitchManager.Companion.getInstance().isAliNumberAuthFunctionOpen()){
            return;
        }

        // This listener receives the result of checkEnvAvailable. Once getLoginToken calls
        // setAuthListener, it is replaced by the token listener, and any later checkEnvAvailable
        // results also go to whichever listener is current at that moment.
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                sdkAvailable = true;
                try {
                    Log.i(TAG, "checkEnvAvailable：" + s);
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    // Pre-fetching starts only for this environment-check code. Any other success
                    // code just marks the SDK available.
                    if ("600024".equals(tokenRet.getCode())) {
                        accelerateLoginPage(5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + s);
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_ALYSDK_CHECK_RT, null, null,
                        ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, null, -1, 0,
                        "onTokenFailed()=" + s, null);
            }
        };
        presenter = new LoginPresenter(this);
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mActivity, mTokenResultListener);
        // The SDK info is chosen by package name. A package other than these three gets no
        // setAuthSDKInfo call at all.
        if ("com.box.pro".equals(AppUtil.getPackageNamme())) {
            mPhoneNumberAuthHelper.setAuthSDKInfo(boxpro_sercet);
        } else if ("com.box.cc".equals(AppUtil.getPackageNamme())) {
            mPhoneNumberAuthHelper.setAuthSDKInfo(boxcc_sercet);
        } else if ("com.quavovex.www.quavovex".equals(AppUtil.getPackageNamme())) {
            mPhoneNumberAuthHelper.setAuthSDKInfo(quavovex_sercet);
        }
        // 2 is the login service type, the same value checkEnvAvailable() passes.
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(false);/*关闭日志*/

        mUIConfig = com.quavovex.www.module_quavovex_account.ui.login.onekey.BaseUIConfig.init(mActivity, mPhoneNumberAuthHelper);
    }

    /**
     * 设置授权页的自定义view及界面配置.
     */
    private void configLoginTokenPort() {
        // The builder below needs a live Activity for the TextView and dp conversion, and it needs
        // the helper to register on.
        if (mActivity == null || mActivity.isFinishing() || mPhoneNumberAuthHelper == null) {
            return;
        }

        mPhoneNumberAuthHelper.addAuthRegistViewConfig("switch_acc_tv", new AuthRegisterViewConfig.Builder()
                .setView(initDynamicView()) //自定义view
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                }).build());

        // Uses the behind orientation on that one SDK level and sensor portrait everywhere else.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ?
                ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                /*设置隐私栏协议名称和URL地址*/
                .setAppPrivacyOne("《自定义隐私协议》", "https://www.baidu.com")
                /*设置协议字体颜色和协议字体颜色*/
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                /*隐藏登录按钮的Toast提示*/
                .setLogBtnToastHidden(true)
                /*设置登录界面的复选框默认的选中状态*/
                .setPrivacyState(false)
                /*设置协议是否隐藏复选框*/
                .setCheckboxHidden(true)
                /*设置状态栏颜色*/
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                /*设置状态栏字体颜色是否为深色，配合状态栏的UIFlag的状态使用*/
                .setLightColor(true)
                /*设置授权页面动画*/
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                /*设置运营商协议名称的前后缀*/
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(screenOrientation).create());
    }

    /**
     * Dropping mInstance makes the next getmInstance() build a fresh manager. This object keeps
     * its other fields, so callers must not keep a reference to it.
     */
    public void clear() {
        mInstance = null;
        if (mUIConfig != null) mUIConfig.release();
    }

    private OneKeyLoginManager() {
    }

    private void loginFailed() {
        if (mActivity != null && !mActivity.isFinishing())
            ToastUtils.showShort(mActivity.getString(R.string.err_one_key_failed));
    }

    /**
     * Lazy creation without synchronization, so this must only be called from one thread, such as
     * the main thread.
     */
    public static OneKeyLoginManager getmInstance() {
        if (mInstance == null) {
            mInstance = new OneKeyLoginManager();
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        mActivity = activity;
        sdkInit();
    }

    /**
     * 释放
     */
    public void release() {
        /*Activity不能强持有此引用*/
        mActivity = null;
        this.clear();
    }

    /**
     * 判断Init接口返回结果
     *
     * @return
     */
    public boolean isInit() {
        // This only reflects whether init() was called since the last release(). It does not show
        // whether the SDK actually initialised, since sdkInit may return early when the switch is
        // closed.
        return mActivity != null ? true : false;
    }

    /**
     * 是否可以进行一键登录
     *
     * @return
     */
    public boolean isSdkAvailable() {
        return sdkAvailable;
    }

    /**
     * 一键登录
     */
    public void mLogin() {
        if (sdkAvailable) {/*如果第一步执行成功才能执行拉起授权页面*/
            configLoginTokenPort();/*设置页面*/
            getLoginToken(5000);
        }else{
            LoginActivity.startOnley(mActivity);
            checkEnvAvailable();
            trackLoginResult("", false);
        }
    }

    /**
     * 检测当前网络环境是否支持一键登录
     */
    private void checkEnvAvailable() {
        if (mPhoneNumberAuthHelper != null) {
            /*2--->代表 PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN */
            mPhoneNumberAuthHelper.checkEnvAvailable(2);
        }
    }

    /**
     * 加速拉起授权页面
     *
     * @param time 加速拉起授权页面所需要的时间
     */
    public void accelerateLoginPage(int time) {
        // Assumes sdkInit created the helper. It is only called from the environment-check success
        // callback, so that holds.
        mPhoneNumberAuthHelper.accelerateLoginPage(time, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                Log.e(TAG, "预取号成功: " + s);
                mPhoneNumberAuthHelper.hideLoginLoading();
            }

            @Override
            public void onTokenFailed(String s, String s1) {
                Log.e(TAG, "预取号失败：, " + s1);
                mPhoneNumberAuthHelper.hideLoginLoading();
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_ALYSDK_CHECK_RT, null, null,
                        ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, null, -1, 0,
                        s + "," + s1, null);
            }
        });
    }

    /**
     * 获取登录Token:获取成功或失败会根据之前设置的TokenResultListener对象回调返回，记得设置用户信息
     *
     * @param time 允许获取Token所耗费的最大时间，该时间为总时间
     */
    private void getLoginToken(int time) {
        // mUIConfig is null when sdkInit returned early. In that case no page is shown and no
        // dialog appears.
        if (mUIConfig == null) {/*防止异常情况下*/
            return;
        }
        mUIConfig.configAuthPage();
        // Replaces the environment-check listener for the rest of this helper's life, unless
        // getResultWithToken later sets it to null.
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                OneKeyLoginManager.this.hideLoadingDialog();/*授权页面成功拉起后会回调该方法，可进行一些错误分析*/
                try {
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                        //授权页成功唤起在用户授权同意之前不能直接调用登录逻辑
                    }

                    // The token itself is stored as account and cached until the server returns
                    // the real phone number. onSuc and userInfoSuc then overwrite it.
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功：" + s);
                        token = tokenRet.getToken();  //获取token成功，可以自己主动关闭授权页
                        account = token;
                        MMKVManager.Companion.getInstance().cachAccount(account);
                        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_GET_ALYTOKEN_RT, null, null,
                                ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, -1, 1,
                                null, null);
                        // The server request starts before the page closes. Its loading dialog is
                        // attached to mActivity, not to the authorization page.
                        getResultWithToken(token);
                        mPhoneNumberAuthHelper.quitLoginPage();/*关闭授权页面*/
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_GET_ALYTOKEN_RT, null, null,
                            ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, -1, 0,
                            e.getMessage(), null);
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                OneKeyLoginManager.this.hideLoadingDialog();/*授权页拉起失败
                或授权页成功拉起但用户没有权限失败或取消了授权后会回调该方法*/
                account = "";
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_GET_ALYTOKEN_RT, null, null,
                        ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, -1, 0,
                        s, null);
                try {
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    // This code is left without a toast, while every other failure code shows the
                    // generic one-key failure message. The page is still closed and the failure is
                    // still tracked.
                    if (!"700000".equals(tokenRet.getCode())) {
                        loginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.quitLoginPage();/*关闭授权页面*/
                mUIConfig.release();
                trackLoginResult("", false);
            }
        };
        mPhoneNumberAuthHelper.setAuthListener(tokenResultListener);/*设置授权监听器*/
        // time is the total budget in milliseconds. mLogin passes 5000, meaning 5 seconds for the
        // whole token fetch.
        mPhoneNumberAuthHelper.getLoginToken(mActivity, time);
        // The dialog is shown after the request starts. Callbacks that arrive synchronously would
        // call hide before show and leave the dialog visible.
        showLoadingDialog();
    }

    /**
     * 设置布局,自定义view
     *
     * @return
     */
    private View initDynamicView() {
        TextView textView = new TextView(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(mActivity, 50));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, ScreenUtils.dp2px(mActivity, 450), 0, 0);

        textView.setText("-----  自定义view  -----");
        textView.setTextColor(0xff999999);/*自定义字体颜色*/
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 用一键登录获取的token请求登录接口
     *
     * @param token
     */
    public void getResultWithToken(String token) {
        // The request model is built once with the first mActivity it sees and reused afterwards,
        // even after the Activity changes.
        if (mRequestModel == null) {
            mRequestModel = NetConfigKt.getOneKeyLogin().build(mActivity, LoginBean.ResultBeanX.ResultBean.class);
        }
        Map<String, Object> map = setCondition(token);
        showLoadingDialog();
        // The start time is passed to tracking so the login request duration can be measured.
        long startTime = System.currentTimeMillis();
        mRequestModel.request(map, new NetCallbackSimple<LoginBean.ResultBeanX.ResultBean>() {
            @Override
            public boolean onFail(ResponseError error) {
                OneKeyLoginManager.this.hideLoadingDialog();
                // Detaching the listener stops later SDK callbacks from running the token handler
                // again after the server has answered.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.setAuthListener(null);
                }
                // This server code means the phone is not registered. The user is sent to
                // registration and the current Activity finishes. This assumes mActivity is still
                // set.
                if (TextUtils.equals("2113", error.getCode())) {
                    ToastUtils.show(mActivity.getString(R.string.err_own_not_registe));
                    ActivityRouter.router(mActivity, RegisterActivity.class);
                    mActivity.finish();
                } else {
                    loginFailed();
                }
                trackLoginResult("", false);
                account = "";
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_BIND_ALYTOKEN_RT, null, null,
                        ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, startTime, 0,
                        error.getMsg(), "oneKey/login");
                // Returning true marks the error as handled here.
                return true;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<LoginBean.ResultBeanX.ResultBean> response) {
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.setAuthListener(null);
                }
                LoginBean.ResultBeanX.ResultBean bean = response.getResult();
                // The session id must be saved before userInfo is requested, since that request
                // relies on the new session.
                if (mActivity != null)
                    SharedUserUtils.setSessionId(mActivity, bean.getSession_id());
                OneKeyLoginManager.this.hideLoadingDialog();
                userInfoStartTime = System.currentTimeMillis();
                // The login only completes in userInfoSuc or userInfoFaild, which are driven by
                // this presenter call.
                presenter.userInfo(new HashMap<>());
                trackLoginResult(bean.getPhone(), true);
                account = bean.getPhone();
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_BIND_ALYTOKEN_RT, null, null,
                        ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, startTime, 1,
                        null, "oneKey/login");
            }

            @Override
            public LifecycleTransformer bindLifecycle() {
                return null;
            }
        });
    }

    @NonNull
    public Map<String, Object> setCondition(String token) {
        Map<String, Object> map = new HashMap<>();
        // isClient and login_type are fixed values that the one-key login endpoint expects with
        // every request.
        map.put("isClient", 4);
        map.put("device_id", DeviceUtils.getDeviceId());
        map.put("platform", DeviceUtils.getDeviceBrand());
        map.put("device_name1", DeviceUtils.getSystemModel());
        map.put("login_type", 0);
        map.put("token", token);
        return map;
    }

    /**
     * 多账户保存用户登录信息
     *
     * @param account
     * @param avatarurl
     * @param type
     */
    public void setMulAccount(String account, String avatarurl, int type) {
        // Dereferences mActivity without a check, so this must run before release().
        SharedStatusUtils.saveLoginAccount(mActivity.getApplicationContext(), account);
        SpManager spManager = SpManager.INSTANCE;
        spManager.addSessionIdFromUserName(account, SharedUserUtils.getSessionId(mActivity));
        spManager.addAvatarUrlFromUserName(account, avatarurl, type);
        spManager.addSessionHttpsIdFromUserName(account, SharedUserUtils.getSessionIdHTTPS(BaseApplication.getContext()));
        // Writes the whole multi-account set in one save after the individual entries are updated.
        // Skipping it leaves the per-account additions unsaved.
        spManager.saveSpUserJson();/*保存完所有的账户信息后，需要主动去保存保存一起的JSON字段
         *下次进入直接使用，不需要再次把所有数据重新以一次保存*/
    }


    private BaseRequestModel mRequestModel;

    private void trackLoginResult(String account, boolean success) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("login_method", ShenCeUtils.LoginType.QUICK_LOGIN_PHONE.toString());
        map.put("account", account);
        map.put("is_success", success ? "1" : "0");
        ShenCeUtils.trackBtnClick(ShenCeUtils.TrackPage.LOGIN_PAGE, ShenCeUtils.TrackBtn.LOGIN_BTN, map);
    }

    private ProgressDialog mProgressDialog;

    public void showLoadingDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        // Reuses one dialog bound to the first mActivity, and it stays bound to that Activity even
        // after a later init.
        mProgressDialog.setCancel(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
    }

    /**
     * Static, set true after a successful one-key login and never reset in this class.
     */
    public static boolean isOnekeyLogin = false;
    private long userInfoStartTime;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return null;
    }

    @Override
    public void loginSuc(LoginBean loginBean) {

    }

    @Override
    public void loginFaild(Exception e, String msg) {
    }

    @Override
    public void userInfoSuc(UserInfoBean infoBean) {
        if (mActivity != null && !mActivity.isFinishing())
            ToastUtils.showShort(mActivity.getString(R.string.toast_login_success));
        else ToastUtils.showShort(R.string.toast_login_success);
        isOnekeyLogin = true;

        // Only the first result element is read. An empty list throws here.
        UserInfoBean.ResultBeanX.ResultBean bean = infoBean.getResult().get(0).getResult();
        if (bean != null) {
            AccountManager.getInstance().saveOrUpdateAccount(bean);
            account = bean.getPhone();
            MMKVManager.Companion.getInstance().cachAccount(account);
        }
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_USER_INFO_RT, null, null,
                ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, userInfoStartTime, 1,
                null, "user/userInfo");
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        EventBus.getDefault().post(new AccountEventMsg());
        // Crash and attribution user ids are set only if AccountManager now reports a logged-in
        // account.
        if (AccountManager.getInstance().isLogin()) {
            CrashReportManager.setUserID(AccountManager.getInstance().getAccount().getUser_id() + "");
            AppsFlyerManager.setUserId(AccountManager.getInstance().getAccount().getUser_id() + "");
        }
        SubjectFactory.getLoginSub().postMsg(new LoginMsg());
        if (presenter != null) {
            presenter.informService();
        }
        // bean is dereferenced here even though it is null-checked above, so a null result throws
        // at this point. That skips the route, push and favorites steps and the finish() call.
        setMulAccount(bean.getPhone(), bean.getAvatar(), bean.getUser_type());
        ZendeskJumpRouter.handleAfterLoginRouteEvent();

        PushTagManager.removePushUnregisterTagAfterLogin();
        FavoriteCoinsFetcher.getInstance().fetchData();
        // Closes the Activity that started the flow, but only after all post-login work is done.
        if (mActivity != null) mActivity.finish();
    }

    /**
     * Only records the failure. It does not dismiss the dialog or finish the Activity.
     */
    @Override
    public void userInfoFaild(Exception e, String msg) {
        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.LOGIN_USER_INFO_RT, null, null,
                ShenCeUtils.LoginType.QUICK_LOGIN_PHONE, account, userInfoStartTime, 0,
                e.getMessage() + "," + msg, "user/userInfo");
    }

    @Override
    public void gtInfoSuc(Gtbean gtbean) {

    }

    @Override
    public void gtInfoFaild(Exception e, String msg) {

    }

}
