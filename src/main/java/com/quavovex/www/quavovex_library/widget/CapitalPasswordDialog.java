package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.dialog.BaseDialog;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.frank.www.base_library.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Dialog that asks for the capital password, checks it through TrustDeviceWidget, and resets its
 * input and tip every time it is dismissed.
 */
public class CapitalPasswordDialog extends BaseDialog {


    public EditText edit_input_password;
    public TrustDeviceWidget trustDeviceWidget;
    private TextView tvTip;
    private boolean isShowPW = false;

    private ImageView ivPWBtn;
    private ConfirmClickListener confirmClickListener;
    private View line_bottom;

    public CapitalPasswordDialog(Context context) {
        super(context);
    }

    public CapitalPasswordDialog(Context context, boolean isWindowTransparent) {
        super(context, isWindowTransparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_capital_password;
    }

    @Override
    public void initData() {

        trustDeviceWidget = mView.findViewById(R.id.trustDeviceWidget);
        line_bottom = mView.findViewById(R.id.line_bottom);
        tvTip = mView.findViewById(R.id.tv_tip_pwd);
        edit_input_password = mView.findViewById(R.id.edit_input_password);
        ivPWBtn = mView.findViewById(R.id.iv_input_password_btn);

        mView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String pwd = edit_input_password.getText().toString();
            // An empty password shows a toast and never reaches the check; the click is still
            // tracked before returning.
            if (TextUtils.isEmpty(pwd)) {
                toastShort(mContext, mContext.getResources().getString(R.string.trade_capital_password_is_empty));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Without a ConfirmClickListener the OK button does nothing after the empty check, so
            // the password is never checked.
            if (null != confirmClickListener) {
                // A successful result goes to onConfirmResult; an error clears the input and shows
                // how many tries are left.
                trustDeviceWidget.setTradePasswordPeriod(pwd, available -> onConfirmResult(pwd, available), error -> showPasswordError(error));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivPWBtn.setOnClickListener(v -> {
            if (isShowPW) {
                ivPWBtn.setImageResource(R.drawable.vector_eye_close);
                hidePW();
            } else {
                ivPWBtn.setImageResource(R.drawable.vector_eye);
                showPW();
            }
            // The flag is flipped after the icon and input type change, so the icon shows the
            // state the user is switching to.
            isShowPW = !isShowPW;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Every dismiss, from either button or outside, clears the password and sets the tip back
        // to its default text and color.
        mDialog.setOnDismissListener(dialog -> {
            edit_input_password.setText("");
            tvTip.setText(R.string.trade_password_for_account_safty);
            tvTip.setTextColor(ContextCompat.getColor(mContext, R.color.tc_secondary));
        });
    }

    private void dismiss() {
        // Guards against dismissing a dialog that is not showing.
        if (!isShow()) {
            return;
        }

        dismissDialog();
    }

    public void setTip(String text) {
        tvTip.setText(text);
    }

    public void showNoConfirm(boolean isShow) {
        if (isShow) {
            trustDeviceWidget.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.GONE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
            trustDeviceWidget.setVisibility(View.GONE);
        }

    }

    public void toastShort(Context context, String msg) {
        ToastUtils.showShort(context, msg);
    }

    private void showPW() {
        // Changing the input type can reset the typeface and cursor, so both are set again with
        // the cursor at the end of the text.
        edit_input_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edit_input_password.setTypeface(Typeface.DEFAULT);
        edit_input_password.setSelection(edit_input_password.getText().length());
    }

    private void hidePW() {
        edit_input_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edit_input_password.setTypeface(Typeface.DEFAULT);
        edit_input_password.setSelection(edit_input_password.getText().length());
    }

    public interface ConfirmClickListener {
        void confirm(String pwd);
    }

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setTip(String text, int color) {
        tvTip.setText(text);
        tvTip.setTextColor(color);
    }


    public void onConfirmResult(String password, Boolean available) {
        // The listener is told about the password whether or not it is available; the dialog
        // closes only when available is true.
        confirmClickListener.confirm(password);
        // available is a Boolean and is unboxed here, so a null value would throw.
        if (available) {
            edit_input_password.setText("");
            dismiss();
        }
    }

    public void showPasswordError(BaseModelBean.Error error) {
        edit_input_password.setText("");
        tvTip.setTextColor(KResManager.INSTANCE.getErrorColor());
        tvTip.setText(mContext.getString(R.string.trade_password_error_hint, error.getLeft()));
    }
}
