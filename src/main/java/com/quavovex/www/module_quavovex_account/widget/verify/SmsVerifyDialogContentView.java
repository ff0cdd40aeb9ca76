package com.quavovex.www.module_quavovex_account.widget.verify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.quavovex.www.quavovex_library.widget.account.PhoneVoiceVerifyWidget;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.ui.StarTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * SMS verification content view with a resend countdown and a voice-code option shown after part
 * of the countdown has passed.
 */
public class SmsVerifyDialogContentView extends FrameLayout {


    public TextView title;
    public TextView button;
    public TextView flexText1;
    public TextView flexText2;
    public TextView flexText3;
    public TextView flexText4;
    public SensitiveCheckbox sensitiveCheckbox;
    public PhoneVoiceVerifyWidget voiceCodeWidget;

    private long future = 60000L;
    private long interval = 1000L;
    private OnSendClickListener onSendClickListener;
    private CountDownTimer smsCodeTimer;
    private String mUnit = "s";
    private LoginParams params;

    private static final long SECOND = 1000;

    public interface OnSendClickListener {
        void sendClick();
    }

    public SmsVerifyDialogContentView(Context context) {
        // Both short constructors pass on to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public SmsVerifyDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsVerifyDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        View.inflate(getContext(), R.layout.bac_view_sms_verify_dialog_content, this);
        title = findViewById(R.id.title);
        button = findViewById(R.id.send_button);
        flexText1 = findViewById(R.id.flexText1);
        flexText2 = findViewById(R.id.flexText2);
        flexText3 = findViewById(R.id.flexText3);
        flexText4 = findViewById(R.id.flexText4);
        voiceCodeWidget = findViewById(R.id.voiceCodeWidget);
        sensitiveCheckbox = findViewById(R.id.sensitiveCheckbox);

        String text = getContext().getString(R.string.bac_6_digit_code_received);
        // Same four-way split of the hint as the login view. Short strings push all text into
        // flexText4, and rounding up can make substring throw.
        int length = (int) (text.length() / 4.0f + 0.5f);
        flexText1.setText(text.substring(length * 0, length * 1));
        flexText2.setText(text.substring(length * 1, length * 2));
        flexText3.setText(text.substring(length * 2, length * 3));
        flexText4.setText(text.substring(length * 3));

        button.setOnClickListener(v -> {
            if (onSendClickListener != null) {
                onSendClickListener.sendClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        sensitiveCheckbox.setOnUserInfoChangedListener(userInfoBean -> {
            AccountProxy accountProxy = new AccountProxy();
            String phone = accountProxy.getPhoneDisplay();
            title.setText(getContext().getString(R.string.bac_enter_bind_phone, phone));
        });
    }

    /**
     * Shows the voice-code widget once more than 10 s of the countdown have passed, only for CN
     * params and not for type 4. It is never hidden again here.
     */
    private void shouldVisibleVoiceCodeLayout(long millisUntilFinished) {
        if (params == null) {
            return;
        }

        if (params.type == 4) {
            return;
        }

        // Elapsed time is future minus the time left, e.g. 60000 - 49000 = 11000 > 10000, so the
        // widget shows from about the 11th second.
        if (params.isCn() && (future - millisUntilFinished > (10 * SECOND))) {
            voiceCodeWidget.setVisibility(View.VISIBLE);
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * params must not be null; its phone is read at once. It is kept for the voice-code check on
     * each tick.
     */
    public void setParams(LoginParams params) {
        this.params = params;
        AccountProxy accountProxy = new AccountProxy();
        String phone = params.phone;
        String displayPhone = phone;
        boolean eyeOpen = accountProxy.isEyeOpen();
        if (!eyeOpen) {
            displayPhone = StarTextUtils.getStarPhone(phone);
        }

        voiceCodeWidget.initView(params);

        title.setText(getContext().getString(R.string.bac_enter_bind_phone, displayPhone));

        // Types 7, 1 and 2 hide the checkbox. Otherwise, if the checkbox is already checked, the
        // title shows the unmasked number, overriding the masked text set above.
        if (params.type == 7
                || params.type == 1
                || params.type == 2) {
            sensitiveCheckbox.setVisibility(GONE);
        } else {
            sensitiveCheckbox.setVisibility(VISIBLE);
            if (sensitiveCheckbox.isChecked()) {
                title.setText(getContext().getString(R.string.bac_enter_bind_phone, phone));
            }
        }
    }

    public void startTimer() {
        if (smsCodeTimer == null ) {
            // Built once on first start and reused on every later start.
            smsCodeTimer = new CountDownTimer(future, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setText(getContext().getString(R.string.login_verify_resend, millisUntilFinished / SECOND + mUnit));
                    shouldVisibleVoiceCodeLayout(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    button.setText(R.string.login_verify_send_hint);
                    button.setEnabled(true);
                }

            };

        }
        smsCodeTimer.start();
        button.setEnabled(false);
    }

    public void stopTimer() {
        button.setEnabled(true);
        if (smsCodeTimer != null) {
            // onFinish runs first so the button shows the send hint again, then cancel stops the
            // ticks.
            smsCodeTimer.onFinish();
            smsCodeTimer.cancel();
        }
        // 同时停止语音验证码的计时器
        voiceCodeWidget.stopTimer();
    }

}
