package com.quavovex.www.module_quavovex_account.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.widget.SendButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Non-cancelable dialog that asks for a verification code for a new device. Results go through
 * mCallBack, which may be null, so every call on it is guarded.
 */
public class DeviceSafetyDialog extends BaseDialogUtils implements View.OnClickListener {

    public DeviceCallBack mCallBack;

    public SendButton mSendBtn;

    public EditText codeEdit;

    public DeviceSafetyDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_new_device_verify);
        initBuilder();
        // Touches outside the dialog and back presses cannot dismiss it, so the user must choose
        // cancel or ok.
        setCancel(false);
    }

    /**
     * Valid only after initData has bound codeEdit.
     */
    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void initData() {
        setAnimation(R.style.AlphaAnimStyle);

        mRoot.findViewById(R.id.dialog_device_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.dialog_device_ok).setOnClickListener(this);

        mSendBtn = mRoot.findViewById(R.id.dialog_resend_email);
        codeEdit = mRoot.findViewById(R.id.dialog_device_code_edit);

        mSendBtn.setOnClickListener2(new SendButton.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The old code is cleared before a resend so a stale code is not submitted.
                codeEdit.setText("");
                if (mCallBack != null) {
                    mCallBack.resendEmail();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (R.id.dialog_device_cancel == v.getId()) {
            if (mCallBack != null) {
                mCallBack.cancel();
            }
        } else if (R.id.dialog_device_ok == v.getId()) {
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallBack(DeviceCallBack callBack) {
        mCallBack = callBack;
    }

    public interface DeviceCallBack extends CallBack {
        void resendEmail();
    }
}
