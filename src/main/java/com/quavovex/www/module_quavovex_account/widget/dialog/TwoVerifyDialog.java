package com.quavovex.www.module_quavovex_account.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.widget.account.PhoneVoiceVerifyWidget;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.dialog.BaseDialogUtils;
import com.frank.www.base_library.widget.SendButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * Verification dialog that switches between a Google code and an SMS code, with a voice-code
 * fallback.
 */
public class TwoVerifyDialog extends BaseDialogUtils implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup mRadioGroup;
    /**
     * These act as bit flags: DOUBLE is GOOGLE | PHONE, and show() clears the PHONE bit when SMS
     * is unavailable.
     */
    private final int GOOGLE = 1, PHONE = 2, DOUBLE = 3;
    private VerifyCallBack mCallBack;
    private int mType = DOUBLE;
    private RadioButton mGoogleRb;
    /**
     * Each tab keeps its own text so that switching tabs restores what was typed there.
     */
    private String mGoogleCode = "", mPhoneCode = "";
    private EditText mCodeEdit;
    private SendButton mSendBtn;
    private PhoneVoiceVerifyWidget voiceVerifyWidget;

    public TwoVerifyDialog(Context context) {
        super(context);
        setLayout(R.layout.dialog_two_verify);
        initBuilder();
        setCancel(false);
    }

    public void clearCode() {
        mCodeEdit.setText("");
    }

    /**
     * Clears the entered code on close, so a reused dialog opens empty.
     */
    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            clearCode();
            mDialog.dismiss();
        }
    }

    public String getCode() {
        return mCodeEdit.getText().toString().trim();
    }

    @Override
    public void initData() {
        mRadioGroup = mRoot.findViewById(R.id.dialog_verify_radio_group);
        mRadioGroup.setOnCheckedChangeListener(this);
        mRoot.findViewById(R.id.dialog_verify_cancel).setOnClickListener(this);
        mRoot.findViewById(R.id.dialog_verify_ok).setOnClickListener(this);

        mSendBtn = mRoot.findViewById(R.id.dialog_send_btn);
        mGoogleRb = mRoot.findViewById(R.id.google_radio);
        mCodeEdit = mRoot.findViewById(R.id.dialog_verify_code_edit);
        voiceVerifyWidget = mRoot.findViewById(R.id.voiceVerifyWidget);

        // Sending runs through initGeetest first; sendCode runs only when that check passes. With
        // no callback set, a tap does nothing.
        mSendBtn.setOnClickListener2(view -> {
            if (mCallBack != null) {
                QuavovexRouter.getQuavovexAccount().initGeetest(mContext, this::sendCode);
            }
        });
    }

    /**
     * With DOUBLE the choice follows the selected radio button; otherwise the fixed type decides.
     */
    public boolean isGoogle() {
        if (mType == GOOGLE)
            return true;
        else if (mType == PHONE)
            return false;
        return mGoogleRb.isChecked();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (R.id.google_radio == id) {
            mSendBtn.setVisibility(View.GONE);
            voiceVerifyWidget.setVisibility(View.GONE);
            mCodeEdit.setHint(R.string.login_verify_google_tab);
            // Saves the SMS text before showing the stored Google text, and the other branch does
            // the reverse. The order matters, because setCode overwrites the field.
            mPhoneCode = mCodeEdit.getText().toString().trim();
            setCode(mGoogleCode);
        } else if (R.id.msg_radio == id) {
            mSendBtn.setVisibility(View.VISIBLE);
            mCodeEdit.setHint(R.string.login_verify_msg_tab);
            mGoogleCode = mCodeEdit.getText().toString().trim();
            setCode(mPhoneCode);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.dialog_verify_cancel == view.getId()) {
            if (mCallBack != null) {
                mCallBack.cancel();
            }
        } else if (R.id.dialog_verify_ok == view.getId()) {
            if (mCallBack != null) {
                mCallBack.ok();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setCallBack(VerifyCallBack callBack) {
        mCallBack = callBack;
    }

    public void setCode(String code) {
        mCodeEdit.setText(code);
    }

    public void setType(int type) {
        this.mType = type;
        showLayer();
    }

    @Override
    public void show() {
        // The SMS check runs before the dialog appears. Without SMS, DOUBLE (3) becomes GOOGLE
        // (1), while PHONE (2) becomes 0, which showLayer leaves unchanged.
        AppInfoService.isShowSMS(isSMS -> {
            if (!isSMS) {
                setType(mType &= ~PHONE);
            }
            super.show();
        });
    }

    /**
     * Only the single-method types hide the radio group; DOUBLE and 0 keep the current layout.
     */
    private void showLayer() {
        if (mType == GOOGLE) {
            mRadioGroup.setVisibility(View.GONE);
            mSendBtn.setVisibility(View.GONE);
            voiceVerifyWidget.setVisibility(View.GONE);
            mCodeEdit.setHint(R.string.login_verify_google_tab);
        } else if (mType == PHONE) {
            mRadioGroup.setVisibility(View.GONE);
            mSendBtn.setVisibility(View.VISIBLE);
            mCodeEdit.setHint(R.string.login_verify_msg_tab);
        }
    }

    // Called once the captcha check passes: starts the countdown, requests the code
    // and offers voice verification after 10 seconds.
    public void sendCode(Map map) {
        mSendBtn.startTimer();
        // mCallBack is non-null here only because the send button checks it before starting the
        // captcha.
        mCallBack.send(map);
        // The delayed task is not cancelled on dismiss, so the voice widget can still appear after
        // the dialog closes.
        voiceVerifyWidget.postDelayed(() -> {
            voiceVerifyWidget.setVisibility(View.VISIBLE);

            LoginParams loginParams = new LoginParams();
            loginParams.type = 1;
            voiceVerifyWidget.initView(loginParams);
        }, 10000L);
    }

    public interface VerifyCallBack extends CallBack {
        void send(Map<String, String> verifyMap);
    }
}
