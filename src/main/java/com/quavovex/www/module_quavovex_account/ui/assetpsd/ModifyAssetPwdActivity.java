package com.quavovex.www.module_quavovex_account.ui.assetpsd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.widget.EnableAlphaButton;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.PatternUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Screen for changing the asset (trade) password. It checks the new password locally, then hands
 * it to EmailGooglePopup for the second-factor step.
 */
public class ModifyAssetPwdActivity extends RxBaseActivity implements View.OnClickListener {
    private EnableAlphaButton btnConfirm;

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyAssetPwdActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.bac_activity_modify_asset_pwd;
    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        etAssetPwd = (EditText) v(R.id.et_asset_psd);
        etAssetPwdConfirm = (EditText) v(R.id.et_ensure_psd);
        btnConfirm = (EnableAlphaButton) v(R.id.btn_ensure, this);
        v(R.id.nav_back, this);
        ((TextView) v(R.id.nav_title)).setText(getString(R.string.change_withdraw_trade));
        v(R.id.nav_bar_layt).setBackgroundColor(ContextCompat.getColor(this, R.color.bg_tertiary));

        etAssetPwd.addTextChangedListener(textWatcher);
        etAssetPwdConfirm.addTextChangedListener(textWatcher);


    }

    @Override
    public void initData() {

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Despite their names, both flags end up meaning "has text", so the button is enabled
            // only when both fields are non-empty. No format check is done here; submit() does
            // that.
            boolean isEmpty = TextUtils.isEmpty(etAssetPwd.getText());
            boolean isEmptyConfirm = !TextUtils.isEmpty(etAssetPwdConfirm.getText());

            btnConfirm.setEnabled(!isEmpty && isEmptyConfirm);
        }
    };
    private EditText etAssetPwd, etAssetPwdConfirm;

    private void submit() {
        String assetPwd = etAssetPwd.getText().toString();
        String assetPwdConfirm = etAssetPwdConfirm.getText().toString();
        // The format rule is checked before the match check, so a badly formed password shows the
        // format hint even when both entries differ.
        if (!PatternUtils.isCorrectAssetsPwdQuavovex(assetPwd)) {
            ToastUtils.showShort(getString(R.string.register_pwd_hint));
            return;
        }
        if (!TextUtils.equals(assetPwd, assetPwdConfirm)) {
            ToastUtils.showShort(getString(R.string.input_error));
            return;
        }
        EmailGooglePopup emailGooglePopup = new EmailGooglePopup(this);
        // The popup gets the first field's text; it equals the confirmation because of the check
        // above.
        emailGooglePopup.setTradePwd(etAssetPwd.getText().toString());
        emailGooglePopup.setOnCompleteListener(() -> {
            // Runs only when the popup reports success. It stamps the cached account with the
            // local change time, so the account's security info reflects the change without a
            // refetch.
            String secure_modifiedAt = DateUtils.getTimeAt(System.currentTimeMillis());
            getAccount().setSecure_modifiedAt(secure_modifiedAt);
            toastShort(R.string.lock_set_suc);
            finish();
        });
        emailGooglePopup.showAtBottom(getWindow().getDecorView());

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ensure) {
            submit();
        } else if (v.getId() == R.id.nav_back) {
            finish();
        }
        // Tracking runs after every click, including the one that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
