package com.quavovex.www.module_quavovex_account.ui.assetpsd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.mvp.SetAssetPsdConstract;
import com.quavovex.www.module_quavovex_account.ui.assetpsd.mvp.SetAssetPsdPresenter;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.restpwd.RestPwdActivity;
import com.blankj.utilcode.util.KeyboardUtils;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.PatternUtils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import account.assetpsd.AssetPsdConsumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置资产密码，用短信验证码或谷歌验证码验证，绑定了手机而且绑定了谷歌时两者可筛选校验
 */
public class SettingAssetPsdActivity extends RxBaseActivity implements View.OnClickListener, SetAssetPsdConstract.View {
    public Toolbar includeToolbar;
    public TextView includeToolbarTitle;
    public TextView tv_btn_google_verify;
    public TextView tv_btn_sms_verify;
    public LinearLayout ll_not_bind_phone;
    public LinearLayout ll_google_verify;
    public LinearLayout ll_verify_choose;
    public LinearLayout ll_phone_verify;
    public EditText et_google_code;
    public EditText et_phone_code;
    public Button btn_send_msm;
    public EnableAlphaButton btn_ensure;
    public TextView tv_forget_psd;
    public EditText et_ensure_psd;
    public EditText et_login_psd;
    public EditText et_asset_psd;
    private SetAssetPsdPresenter presenter;
    private long reqStartTime;
    /**
     * oneFlag to fourFlag mean "has text" for the asset, confirmation, login and verification-code
     * fields. The confirm button is enabled only when all four are true.
     */
    private boolean oneFlag = false;
    private boolean twoFlag = false;
    private boolean threeFlag = false;
    private boolean fourFlag = false;
    /**
     * Countdown in seconds for the SMS resend button. It is reset to 60 when the countdown ends.
     */
    private int delayTime = 60;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The button shows 60s down to 0s, then re-enables once delayTime reaches -1, about 61
            // ticks in all. removeCallbacksAndMessages also drops any extra tick queued by a
            // second send.
            if (delayTime <= -1) {
                mHandler.removeCallbacksAndMessages(null);
                btn_send_msm.setEnabled(true);
                delayTime = 60;
                btn_send_msm.setText(mContext.getResources().getString(R.string.login_verify_send_hint));
                return;
            }
            btn_send_msm.setText(delayTime + "s");
            // Each tick queues the next one a second later, so the countdown runs until the branch
            // above stops it.
            mHandler.sendEmptyMessageDelayed(1, 1000);
            delayTime--;
        }
    };
    private Gson gson = new Gson();
    private ProgressDialog dialog;


    @Override
    public void bindView() {
        super.bindView();
        includeToolbarTitle = (TextView) v(R.id.include_toolbar_title);
        this.tv_btn_google_verify = ((TextView) v(R.id.tv_btn_google_verify));
        this.tv_btn_sms_verify = ((TextView) v(R.id.tv_btn_sms_verify));
        this.ll_not_bind_phone = ((LinearLayout) v(R.id.ll_not_bind_phone));
        this.ll_google_verify = ((LinearLayout) v(R.id.ll_google_verify));
        this.ll_verify_choose = ((LinearLayout) v(R.id.ll_verify_choose));
        this.ll_phone_verify = ((LinearLayout) v(R.id.ll_phone_verify));
        includeToolbar = (Toolbar) v(R.id.include_toolbar);
        this.et_google_code = ((EditText) v(R.id.et_google_code));
        this.et_phone_code = ((EditText) v(R.id.et_phone_code));
        this.tv_forget_psd = ((TextView) v(R.id.tv_forget_psd));
        this.et_ensure_psd = ((EditText) v(R.id.et_ensure_psd));
        this.et_asset_psd = ((EditText) v(R.id.et_asset_psd));
        this.et_login_psd = ((EditText) v(R.id.et_login_psd));
        this.btn_send_msm = ((Button) v(R.id.btn_send_msm));
        this.btn_ensure = ((EnableAlphaButton) v(R.id.btn_ensure));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_assetpsd;
    }

    @Override
    public void initData() {
        dialog = new ProgressDialog(this);
        presenter = new SetAssetPsdPresenter(this);
        // -1 marks a missing extra. Any value other than 1 counts as "not bound" in initViews.
        isBindPhone = getIntent().getIntExtra("isBindPhone", -1);
        isBindGoogle = getIntent().getIntExtra("isBindGoogle", -1);
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle();
        setBackKey(includeToolbar);
        includeToolbarTitle.setText(R.string.setting_asset_psd);
        this.tv_btn_google_verify.setOnClickListener(this);
        this.tv_btn_sms_verify.setOnClickListener(this);
        this.tv_forget_psd.setOnClickListener(this);
        this.btn_send_msm.setOnClickListener(this);
        this.btn_ensure.setOnClickListener(this);

        this.et_asset_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // `|` is the non-short-circuit OR, so both checks always run; the result is false
                // when the field is empty.
                oneFlag = s.length() == 0 | et_asset_psd.getText().toString().isEmpty() ? false : true;
                btn_ensure.setEnabled(oneFlag & twoFlag & threeFlag & fourFlag);
            }
        });

        this.et_ensure_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                twoFlag = s.length() == 0 | et_ensure_psd.getText().toString().isEmpty() ? false : true;
                btn_ensure.setEnabled(oneFlag & twoFlag & threeFlag & fourFlag);
            }
        });

        this.et_login_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                threeFlag = s.length() == 0 | et_login_psd.getText().toString().isEmpty() ? false : true;
                btn_ensure.setEnabled(oneFlag & twoFlag & threeFlag & fourFlag);
            }
        });

        this.et_google_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Google and phone code fields both write fourFlag. Whichever field changed
                // last decides it, so only the visible code field needs to be filled.
                fourFlag = s.length() == 0 | et_google_code.getText().toString().isEmpty() ? false : true;
                btn_ensure.setEnabled(oneFlag & twoFlag & threeFlag & fourFlag);
            }
        });

        this.et_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fourFlag = s.length() == 0 | et_phone_code.getText().toString().isEmpty() ? false : true;
                btn_ensure.setEnabled(oneFlag & twoFlag & threeFlag & fourFlag);
            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initData fills isBindPhone and isBindGoogle, so it must run before this. If neither is
        // bound, no branch matches and the layout defaults stay.
        if (isBindPhone == 1 && isBindGoogle == 1) {
            ll_verify_choose.setVisibility(View.VISIBLE);
            ll_google_verify.setVisibility(View.VISIBLE);
            ll_phone_verify.setVisibility(View.GONE);
        } else if (isBindPhone == 1 && isBindGoogle != 1) {
            ll_verify_choose.setVisibility(View.GONE);
            ll_google_verify.setVisibility(View.GONE);
            ll_phone_verify.setVisibility(View.VISIBLE);
        } else if (isBindPhone != 1 && isBindGoogle == 1) {
            ll_verify_choose.setVisibility(View.GONE);
            ll_google_verify.setVisibility(View.VISIBLE);
            ll_phone_verify.setVisibility(View.GONE);
        }
    }

    public boolean isValidAssetsPassword() {
        String assetsPassword = this.et_asset_psd.getText().toString().trim();
        // The length is taken after trimming, so padding with spaces cannot reach 6 to 20
        // characters. The match check below also compares trimmed text.
        if (TextUtils.isEmpty(assetsPassword) || assetsPassword.length() < 6 || assetsPassword.length() > 20) {
            ToastUtils.showLong(this.mContext, getString(R.string.assets_password_rule));
            return false;
        } else if (!PatternUtils.isCorrectAssetsPwdQuavovex(assetsPassword)) {
            ToastUtils.showLong(this.mContext, getString(R.string.register_pwd_hint));
            return false;
        } else if (!assetsPassword.equals(this.et_ensure_psd.getText().toString().trim())) {
            ToastUtils.showLong(this.mContext, getString(R.string.input_error));
            return false;
        } else {
            return true;

        }
    }

    private int isBindPhone;
    private int isBindGoogle;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.tv_btn_google_verify == view.getId()) {
            //如果选择了谷歌验证
            this.tv_btn_google_verify.setTextColor(mContext.getResources().getColor(R.color.tc_button));
            this.tv_btn_google_verify.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_left));
            this.tv_btn_sms_verify.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
            this.tv_btn_sms_verify.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_right));
            this.ll_google_verify.setVisibility(View.VISIBLE);
            this.ll_phone_verify.setVisibility(View.GONE);
        } else if (R.id.tv_btn_sms_verify == view.getId()) {
            //如果选择了短信验证
            this.tv_btn_google_verify.setTextColor(mContext.getResources().getColor(R.color.tc_primary));
            this.tv_btn_google_verify.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_left));
            this.tv_btn_sms_verify.setTextColor(mContext.getResources().getColor(R.color.tc_button));
            this.tv_btn_sms_verify.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_right));
            this.ll_google_verify.setVisibility(View.GONE);
            this.ll_phone_verify.setVisibility(View.VISIBLE);
        } else if (R.id.tv_forget_psd == view.getId()) {
            ActivityRouter.router(this, RestPwdActivity.class);
            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName = FuncTrackUtil.EventName.ACCOUNT_RESET_PWD_RT, null, 1, null, 0, null);
        } else if (R.id.btn_send_msm == view.getId()) {   //发送短信
            //先做人机验证，通过后由AssetPsdConsumer回调发送短信
            QuavovexRouter.getQuavovexAccount().initGeetest(mContext, new AssetPsdConsumer(this));
        } else if (R.id.btn_ensure == view.getId()) {
            if (!isValidAssetsPassword()) {
                // On early return, track here as well, because the return skips the tracking call
                // at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            dialog.show();
            Map<String, Object> params = new HashMap<>();
            // Both code fields are always sent, hidden or not. The one not in use is usually
            // empty.
            params.put("trade_pwd", this.et_ensure_psd.getText().toString().trim());
            params.put("login_pwd", this.et_login_psd.getText().toString().trim());
            params.put("totp_code", "" + this.et_google_code.getText().toString().trim());
            params.put("phone_code", "" + this.et_phone_code.getText().toString().trim());
            // Recorded so the success and failure tracking can report request latency.
            this.reqStartTime = System.currentTimeMillis();
            this.presenter.requestSetTradePwd(params, "user/setTradePwd");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStackHelper.getInstance().removeActivity(this);
        // Stops the countdown and the pending keyboard call, so neither touches views after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Delayed so the window is ready to show the keyboard. isFinished guards against firing
        // after the user has left.
        mHandler.postDelayed(() -> {
            if (isFinished()) return;
            KeyboardUtils.showSoftInput(this);
        }, 300);
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void setTradePwdFailed(Exception e, String errorCode) {
        this.dialog.dismiss();
        ToastUtils.showShort(this.mContext, errorCode);
        // Passing reqStartTime lets the tracker compute the duration of the failed call.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.getMessage() + "=" + errorCode, this.reqStartTime, "user/setTradePwd");
    }

    @Override
    public void setTradePwdSuc(String result) {
        this.dialog.dismiss();
        // A null body is shown as error code 4003's message.
        if (result == null) {
            String errMsg = QuavovexBaseApplication.getInstance().getErrMsgByCode("4003");
            ToastUtils.showShort(this.mContext, errMsg);
            return;
        }
        EmptyBean emptyBean = this.gson.fromJson(result, EmptyBean.class);
        if (emptyBean.getError() != null) {
            QuavovexBaseApplication.getInstance().getErrMsg(emptyBean.getError());
            // Error 25523 closes the screen and still runs the shared error filter. Other errors
            // leave the user on the form.
            if ("25523".equals(emptyBean.getError().getCode())) {
                finish();
            }
            ErrorUtils.filterError(emptyBean);
            return;
        }
        ToastUtils.showShort(this.mContext, getString(R.string.operate_suc));
        // Marks the cached account as having a trade password, so later checks see it without a
        // refetch.
        AccountManager.getInstance().getAccount().setIs_trade_pwd(1);
        finish();
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, this.reqStartTime, "user/setTradePwd");
    }

    //点击发短信按钮的回调
    public void sendPhoneConfirmSms(Map map) {
        requestPhoneConfirmSms(map);
    }

    private void requestPhoneConfirmSms(Map params) {
        // Starts the countdown and disables the button before the request, so repeated taps cannot
        // send twice. The countdown runs even if the request fails.
        mHandler.sendEmptyMessage(1);
        btn_send_msm.setEnabled(false);
        dialog.show();
        // The request is sent with an empty map; the map given by the caller is not forwarded.
        HashMap<String, Object> params2 = new HashMap<>();
        this.reqStartTime = System.currentTimeMillis();
        presenter.requestSms(params2, "user/phoneConfirmAsk");
    }

    @Override
    public void SendSmsSuc(String results) {
        this.dialog.dismiss();
        // A null body only closes the dialog; the countdown keeps running.
        if (results == null) {
            return;
        }
        EmptyBean emptyBean = this.gson.fromJson(results, EmptyBean.class);
        if (emptyBean.getError() != null) {
            String errMsg = QuavovexBaseApplication.getInstance().getErrMsg(emptyBean.getError());
            ToastUtils.showShort(this.mContext, errMsg);
            return;
        }
        toastShort(getString(R.string.send_sms_suc));
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, this.reqStartTime, "user/phoneConfirmAsk");
    }

    @Override
    public void SendSmsFailed(Exception e, String errorCode) {
        this.dialog.dismiss();
        // No toast on failure; the countdown still runs until it re-enables the button.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.getMessage() + "=" + errorCode, this.reqStartTime, "user/phoneConfirmAsk");
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Lets the presenter tie its requests to this activity's lifecycle.
        return bindToLifecycle();
    }

    public static void start(Context context) {
        // Without a logged-in account, the login screen opens instead.
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            SettingAssetPsdActivity.start(context, account.getIs_bind_phone(), account.getIs_bind_totp(), account.getIs_trade_pwd());
        } else {
            LoginActivity.start(context);
        }
    }

    public static void start(Context context, int isBindPhone, int isBindGoogle, int is_trade_pwd) {
        Intent intent = new Intent(context, SettingAssetPsdActivity.class);
        intent.putExtra("isBindPhone", isBindPhone);
        intent.putExtra("isBindGoogle", isBindGoogle);
        // is_trade_pwd is put into the intent but never read by this activity.
        intent.putExtra("is_trade_pwd", is_trade_pwd);
        context.startActivity(intent);
    }
}
