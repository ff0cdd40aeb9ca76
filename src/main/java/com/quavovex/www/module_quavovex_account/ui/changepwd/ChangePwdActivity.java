package com.quavovex.www.module_quavovex_account.ui.changepwd;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.CheckIgnoreTwoBtnDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.quavovex_library.widget.TextInputView;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.manager.GT3GeetestManagerV2;
import com.quavovex.www.module_quavovex_account.model.ChangePwdBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.BindSafeBottomDialog;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.safety.SafetySetActivity;
import com.quavovex.www.module_quavovex_account.ui.set.SetActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.SimpleTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * One screen serves two flows. It sets a first password for accounts that have none, or changes an
 * existing one. Which presenter and API name are used is decided once, in initData.
 */
public class ChangePwdActivity extends RxBaseActivity implements ChangePwdConstract.View, View.OnClickListener {

    public ChangePwdConstract.Presenter pwdPresenter;
    public ProgressDialog dialog;
    public TextInputView pwdEditNew, pwdEditNewAgain, pwdItem;
    public EnableAlphaButton updatePwdBtn;
    private GT3GeetestManagerV2 mGT3GeetestManagerV2;
    public RelativeLayout navBarLayt;
    public TextView navTitle;
    public ImageView navBack;
    /**
     * Bound to the main thread's looper. The delayed keyboard task posted in onStart runs on it.
     */
    private Handler handler = new Handler();
    public QuavovexBaseApplication applocation;
    /**
     * Start time for the captcha load metrics. Set only when a captcha flow starts, and stays 0 if
     * the flow never started.
     */
    private long geetStartTime = 0;
    private String mApiName;
    private long reqStartTime;

    @Override
    public void setPwdSuc(String msg) {
        // The local account record is updated only after the server confirms. From then on,
        // initData takes the change-password path.
        dialog.dismiss();
        toastShort(getString(R.string.lock_set_suc));
        Account account = getAccount();
        account.setNo_pwd(false);
        account.update(account.getId());
        finish();
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, mApiName);
    }

    public void changeBtnStatus() {
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void bindView() {
        super.bindView();
        pwdItem = (TextInputView) v(R.id.login_pwd);
        pwdEditNew = (TextInputView) v(R.id.login_pwd_new);
        pwdEditNewAgain = (TextInputView) v(R.id.login_pwd_new_again);
        navBarLayt = (RelativeLayout) v(R.id.nav_bar_layt);
        navTitle = (TextView) v(R.id.nav_title);
        updatePwdBtn = (EnableAlphaButton) v(R.id.update_pwd_btn, this);
        navBack = (ImageView) v(R.id.nav_back, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initData() {
        Account account = AccountManager.getInstance().getAccount();
        // A null account also falls to the change path. The old-password field then stays visible
        // and is checked.
        if (account != null && account.noPwd()) {
            pwdPresenter = new SetPwdPresenter(this, this);
            navTitle.setText(R.string.set_pwd_title);
            // With no current password the old-password field is hidden. The set-password
            // presenter must therefore not require it.
            pwdItem.setVisibility(View.GONE);
            mApiName = "oneKey/setPwd";
        } else {
            pwdPresenter = new ChangePwdPresenter(this, this);
            navTitle.setText(getResources().getString(R.string.update_pwd_title));
            mApiName = "user/changePwd";
        }
        dialog = new ProgressDialog(this);
        applocation = (QuavovexBaseApplication) getApplication();
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
        navBack.setImageResource(R.drawable.vector_back);
        navBarLayt.setBackgroundResource(R.color.bg_tertiary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The captcha manager exists only while the switch is on. Every later use is null-checked,
        // and a null manager sends the request straight away.
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            mGT3GeetestManagerV2 = new GT3GeetestManagerV2(this);
            mGT3GeetestManagerV2.setLoadFail(this::onGeetestLoadFail);
            mGT3GeetestManagerV2.setLoadSuccess(this::onGeetestLoadSuccess);
            mGT3GeetestManagerV2.setListener(this::onGeetestVerified);
        }

        pwdItem.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears that field's error, so a stale message never stays after a
                // correction.
                pwdItem.setError("");
            }
        });
        pwdEditNew.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                pwdEditNew.setError("");
            }
        });
        pwdEditNewAgain.setOnTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                pwdEditNewAgain.setError("");
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (R.id.nav_back == v.getId()) {
            finish();
        } else if (R.id.update_pwd_btn == v.getId()) {
            // The request is sent only once local validation passes. The presenter marks the
            // failing field itself.
            if (pwdPresenter.checkInput(pwdItem, pwdEditNew, pwdEditNewAgain)) {
                request();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mGT3GeetestManagerV2) {
            mGT3GeetestManagerV2.changeDialogLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mGT3GeetestManagerV2) {
            mGT3GeetestManagerV2.onDestroy();
        }
    }

    @Override
    public void changePwdFaild(Exception e, String errMsg) {
        dialog.dismiss();
        // e.getMessage() may be null, and then "null" is put into the tracked text.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.getMessage() + "=" + errMsg, reqStartTime, mApiName);
    }

    @Override
    public void changePwdSuc(ChangePwdBean bean) {
        dialog.dismiss();
        toastShort(getString(R.string.change_login_pwd_suc));
        // Delay of 1500 ms so the success toast is seen before logout. The session is cleared,
        // listeners are told, the login screen opens, and the settings screens below are closed.
        pwdItem.postDelayed(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().exit();
                EventBus.getDefault().post(new AccountEventMsg());
                LoginActivity.start(mContext);
                ActivityStackHelper.getInstance().removeActivity(SafetySetActivity.class);
                ActivityStackHelper.getInstance().removeActivity(SetActivity.class);
                finish();
            }
        }, 1500);
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, mApiName);
    }

    /**
     * Process-wide flag, never reset here. The guide dialog is offered at most once per process,
     * even when it was skipped.
     */
    public static boolean isShowed = false;


    public static void showDialogSetLoginPwd(final Context mContext, final BaseDialogUtils.CallBack callBack) {
        TwoBtnDialog twoBtnDialog = new TwoBtnDialog(mContext);
        Drawable drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.vector_ic_set_password);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        twoBtnDialog.setTitle(mContext.getString(R.string.set_pwd_title), drawable);
        twoBtnDialog.setContent(mContext.getString(R.string.dialog_plase_set_loginpwd_first));
        // 取消
        twoBtnDialog.setCancelText(mContext.getString(R.string.btn_hold_setting));
        twoBtnDialog.setConfirmText(mContext.getString(R.string.btn_setting_now));
        twoBtnDialog.setCallBack(callBack == null ? new BaseDialogUtils.CallBack() {
            @Override
            public void ok() {
                ActivityRouter.router(mContext, ChangePwdActivity.class);
            }

            @Override
            public void cancel() {

            }
        } : callBack);
        // Marks the bottom safety dialog as shown, so the two prompts do not stack.
        BindSafeBottomDialog.isShowed = true;
        twoBtnDialog.show();
    }

    private static final String mShowKey = "ChangePwdActivityDialog";

    /**
     * Returns true only when the dialog was actually shown.
     */
    public static boolean showGuideDialog(final Context mContext, final BaseDialogUtils.CallBack callBack) {
        if (isShowed) {
            return false;
        }
        // Set before the ignore check, so a stored "don't show again" also stops later attempts in
        // this process.
        isShowed = true;
        if (!CheckIgnoreTwoBtnDialog.isShowDialog(mContext, mShowKey)) {
            return false;
        }
        CheckIgnoreTwoBtnDialog checkIgnoreTwoBtnDialog = new CheckIgnoreTwoBtnDialog(mContext);
        String text = mContext.getString(R.string.lab_ignor_go_safesetting);
        // If the text has no "(", index is -1 and setSpan throws. Every translation must keep the
        // parenthesis.
        int index = text.indexOf("(");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.tc_tertiary)), index, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        checkIgnoreTwoBtnDialog.setCheckText(builder);
        checkIgnoreTwoBtnDialog.getCheckBox().setTextSize(12);
        checkIgnoreTwoBtnDialog.setKey(mShowKey);
        Drawable drawable = BaseApplication.getContext().getResources().getDrawable(R.drawable.vector_ic_set_password);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkIgnoreTwoBtnDialog.setTitle(mContext.getString(R.string.set_pwd_title), drawable);
        checkIgnoreTwoBtnDialog.setContent(mContext.getString(R.string.lab_security_better_to_setpwd));
        // 取消
        checkIgnoreTwoBtnDialog.setCancelText(mContext.getString(R.string.btn_hold_setting));
        checkIgnoreTwoBtnDialog.setConfirmText(mContext.getString(R.string.btn_setting_now));
        checkIgnoreTwoBtnDialog.setCallBack(callBack == null ? new BaseDialogUtils.CallBack() {
            @Override
            public void ok() {
                ActivityRouter.router(mContext, ChangePwdActivity.class);
            }

            @Override
            public void cancel() {

            }
        } : callBack);
        BindSafeBottomDialog.isShowed = true;
        checkIgnoreTwoBtnDialog.show();
        return true;
    }

    private void changePwd() {
        String old_pwd = pwdItem.getText();
        String new_pwd = pwdEditNew.getText();
        String new_again_pwd = pwdEditNewAgain.getText();
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        // Captcha params are added first, and the password keys put after them override any
        // matching captcha key.
        if (mGT3GeetestManagerV2 != null) {
            mGT3GeetestManagerV2.addGtParam(params);
        }
        params.put("old_pwd", old_pwd);
        params.put("new_pwd", new_pwd);
        // The new password is sent under both "new_pwd" and "pwd", so one params map serves both
        // the set and change presenters.
        params.put("pwd", new_pwd);
        // Taken just before the call, so the tracked duration covers only the password request.
        reqStartTime = System.currentTimeMillis();
        pwdPresenter.changePwd(params);
    }

    private void request() {
        if (mGT3GeetestManagerV2 != null) {
            geetStartTime = System.currentTimeMillis();
            mGT3GeetestManagerV2.startFlow();
        } else {
            changePwd();
        }
    }

    /**
     * Called after the captcha passes. The password request is sent only from here when the
     * captcha is on.
     */
    public Unit onGeetestVerified() {
        changePwd();
        return null;
    }

    public Unit onGeetestLoadSuccess(String msg) {
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, geetStartTime, "/v1/captcha/gt");
        return null;
    }

    public Unit onGeetestLoadFail(String errMsg) {
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, errMsg, geetStartTime, "/v1/captcha/gt");
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Waits 300 ms before showing the keyboard, and skips it if the screen is already
        // finishing in that time.
        handler.postDelayed(() -> {
            if (isFinished()) {
                return;
            }
            KeyboardUtils.showSoftInput(this);
        }, 300);
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftInput(this);
    }
}
