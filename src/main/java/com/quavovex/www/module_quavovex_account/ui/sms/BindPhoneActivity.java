package com.quavovex.www.module_quavovex_account.ui.sms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.bean.BindGoogleEvent;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.OperateSucDialog;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.network.net.IPUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.commontwoverfy.CommonVerifyDialog;
import com.quavovex.www.module_quavovex_account.ui.sms.chosecity.ChoseCityActivity;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for binding a phone number. The country starts as "CN" unless the IP-based country bean
 * overrides it in initViews, and a pick from ChoseCityActivity replaces it.
 */
public class BindPhoneActivity extends RxBaseActivity
        implements View.OnClickListener, BindPhoneConstract.View {
    public TextView includeToolbarTitle;
    public Toolbar includeToolbar;
    public TextView tv_number_code;

    public LinearLayout ll_select_city;
    public ImageView iv_select_num;
    public EditText et_phone_num;
    private OperateSucDialog mSucDialog;
    public EnableAlphaButton btn_ensure;
    private ProgressDialog dialog;
    private BindPhoneConstract.Presenter presenter;
    private String countryCode = "CN";
    private long reqStartTime;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs after the server accepts the verification code. The local account is marked bound
     * before the success dialog shows, so the dismiss path and this method both set the same flag.
     */
    @Override
    public void SendEnsureSuc(EmptyBean bean) {
        AccountManager instance = AccountManager.getInstance();
        Account account = instance.getAccount();
        account.setIs_bind_phone(1);
        instance.updateAccount(account);
        // Closes the progress dialog opened in the verify-success callback; both outcomes must
        // dismiss it or it stays on screen.
        dialog.dismiss();
        if (mSucDialog != null) {
            mSucDialog.timingShow();
        }
        // Reports success (1) with the time since reqStartTime, so reqStartTime must be set before
        // the request goes out.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, "user/bindPhoneConfirm1");
    }

    @Override
    public void SendEnsureFailed(BaseModelBean.Error error) {
        dialog.dismiss();
        // Reports failure (0) with the server code and message joined as "code=msg".
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, error.getCode() + "=" + error.getMsg(), reqStartTime, "user/bindPhoneConfirm1");
    }

    /**
     * Called when the success dialog is dismissed. It posts BindGoogleEvent(1) so other screens
     * can refresh, then closes this screen.
     */
    private Unit markPhoneBoundAndFinish() {
        Account account = AccountManager.getInstance().getAccount();
        account.setIs_bind_phone(1);
        AccountManager.getInstance().updateAccount(account);
        EventBus.getDefault().post(new BindGoogleEvent(1));
        finish();
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 must match the request code passed to ChoseCityActivity.startForResult in onClick.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            String code = data.getStringExtra("code");
            String phoneCode = data.getStringExtra("phoneCode");
            // Both extras are needed; if either is missing, the country code and the shown prefix
            // stay unchanged so they keep agreeing.
            if (code != null && phoneCode != null) {
                countryCode = code;
                tv_number_code.setText("+" + phoneCode);
            }
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        includeToolbarTitle = (TextView) v(R.id.include_toolbar_title);
        includeToolbar = (Toolbar) v(R.id.include_toolbar);
        tv_number_code = (TextView) v(R.id.tv_number_code);
        ll_select_city = (LinearLayout) v(R.id.ll_select_city);
        iv_select_num = (ImageView) v(R.id.iv_select_num);
        et_phone_num = (EditText) v(R.id.et_phone_num);
        btn_ensure = (EnableAlphaButton) v(R.id.btn_ensure);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData() {
        dialog = new ProgressDialog(this);
        presenter = new BindPhonePresenter(this);
        mSucDialog = new OperateSucDialog(mContext, getString(R.string.bind_phone_suc));
        // Dismissing the success dialog, whether by its timer or by the user, finishes the
        // activity.
        mSucDialog.setDismissListener(() -> completeBindPhone());
    }

    @Override
    public void initToolBar() {
        setBackKey(includeToolbar);
        includeToolbarTitle.setText(R.string.login_verify_msg_tab);
        includeToolbar.setBackgroundColor(mContext.getResources().getColor(R.color.bg_page));
        setLightStutasBarStyle(R.color.bg_page);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        btn_ensure.setOnClickListener(this);
        ll_select_city.setOnClickListener(this);

        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the confirm button disabled while the field is empty; onClick checks for
                // emptiness again.
                if (TextUtils.isEmpty(s)) {
                    btn_ensure.setEnabled(false);
                } else {
                    btn_ensure.setEnabled(true);
                }
            }
        });

        // Prefills the dial prefix and country from the IP lookup; when it is null, the "CN"
        // default and the layout's text stay.
        AppInfoBean.CityBean sCountryBean = IPUtils.getsCountryBean();
        if (sCountryBean != null) {
            setCityCode("+" + sCountryBean.getPhoneCode(), sCountryBean.getCode());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.btn_ensure == v.getId()) {
            String phoneNum = et_phone_num.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort(mContext, getString(R.string.toast_phone_no_null));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Local dialog shadows the ProgressDialog field, so the callback reaches the progress
            // dialog through this.dialog.
            CommonVerifyDialog dialog = new CommonVerifyDialog(this);
            LoginParams params = new LoginParams();
            params.phone = phoneNum;
            params.country = countryCode;
            // Type 3 is passed through to the verify dialog unchanged.
            params.type = 3;
            dialog.show(-1, true, false, false, params);
            // Only a successful second-factor check sends the bind request, carrying the returned
            // code alone under "code".
            dialog.setVerifySuccessListener(code -> {
                this.dialog.show();

                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                // Start time for the duration reported by both result callbacks.
                reqStartTime = System.currentTimeMillis();
                presenter.requesEnsure(map);
                return kotlin.Unit.INSTANCE;
            });
        } else if (R.id.ll_select_city == v.getId()) {
            // Passes null, so the picker shows no country as already chosen.
            ChoseCityActivity.startForResult(this, null, 200);
        }
        // Analytics click tracking; the empty-phone branch calls it before returning early so
        // every click is recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * phoneCode is shown as given, so callers include the leading "+".
     */
    public void setCityCode(String phoneCode, String countryCode) {
        tv_number_code.setText(phoneCode);
        this.countryCode = countryCode;
    }

    public Unit completeBindPhone() {
        markPhoneBoundAndFinish();
        return null;
    }
}
