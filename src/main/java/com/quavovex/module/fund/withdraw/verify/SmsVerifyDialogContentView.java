package com.quavovex.module.fund.withdraw.verify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.quavovex.www.quavovex_library.widget.account.PhoneVoiceVerifyWidget;
import com.frank.www.base_library.utils.ui.StarTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Content view for the SMS verification dialog: masked phone title, split code hint, a send button
 * with a 60 s resend countdown and an optional voice-code widget.
 */
public class SmsVerifyDialogContentView extends FrameLayout {
    private static final long SECOND = 1000;
    /**
     * Countdown length in ms; also the baseline for the 10 s voice-code threshold in
     * shouldVisibleVoiceCodeLayout.
     */
    private long future = 60 * 1000;
    private long interval = SECOND;
    private CountDownTimer smsCodeTimer;
    private String mUnit = "s";

    private OnSendClickListener onSendClickListener;
    public TextView title, button, flexText1, flexText2, flexText3, flexText4;
    private LoginParams params;
    public SensitiveCheckbox sensitiveCheckbox;
    public PhoneVoiceVerifyWidget voiceCodeWidget;

    public SmsVerifyDialogContentView(@NonNull Context context) {
        this(context, null);
    }

    public SmsVerifyDialogContentView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsVerifyDialogContentView(@NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        View.inflate(getContext(), R.layout.bamf_view_sms_verify_dialog_content, this);
        title = findViewById(R.id.title);
        button = findViewById(R.id.send_button);
        flexText1 = findViewById(R.id.flexText1);
        flexText2 = findViewById(R.id.flexText2);
        flexText3 = findViewById(R.id.flexText3);
        flexText4 = findViewById(R.id.flexText4);
        voiceCodeWidget = findViewById(R.id.voiceCodeWidget);
        sensitiveCheckbox = findViewById(R.id.sensitiveCheckbox);

        String text = getContext().getString(R.string.bac_6_digit_code_received);

        // Split the hint text into four roughly equal parts, one per flex text view
        int everyTextSize = (int) (1.f * text.length() / 4 + 0.5f);
        // Assumes the hint has at least three chars; with everyTextSize 0 all but flexText4 are
        // empty. Example: 22 chars gives (int)(5.5+0.5)=6, so parts of 6, 6, 6 and 4.
        flexText1.setText(text.substring(everyTextSize * 0, everyTextSize * 1));
        flexText2.setText(text.substring(everyTextSize * 1, everyTextSize * 2));
        flexText3.setText(text.substring(everyTextSize * 2, everyTextSize * 3));
        flexText4.setText(text.substring(everyTextSize * 3));
        button.setOnClickListener(v -> {
            if (onSendClickListener != null) {
                onSendClickListener.sendClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // When the sensitive checkbox changes user info, the title is rebuilt from the account's
        // display phone instead of params.phone.
        sensitiveCheckbox.setOnUserInfoChangedListener(bean -> {
            AccountProxy accountProxy = new AccountProxy();
            String phone = accountProxy.getPhoneDisplay();
            title.setText(getContext().getString(R.string.bac_enter_bind_phone, phone));
        });
    }

    /**
     * Shows the voice-code widget once more than 10 s of the countdown have passed, e.g. at 49 s
     * left (60000-49000=11000). It is only ever shown here, never hidden again, and is skipped for
     * type 4 and non-CN params.
     */
    private void shouldVisibleVoiceCodeLayout(long time) {
        if (params == null) {
            return;
        }

        if (params.type == 4) {
            return;
        }
        if (params.isCn()) {
            if (future - time > 10000) {
                voiceCodeWidget.setVisibility(VISIBLE);
            }
        }
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * Must be called before startTimer for the voice-code check to run. params must not be null,
     * since params.phone is read right away.
     */
    public void setParams(LoginParams params) {
        this.params = params;

        String account = params.phone;
        AccountProxy proxy = new AccountProxy();
        boolean eyeOpen = proxy.isEyeOpen();
        // With the eye closed the phone shown is starred; when the checkbox is already checked,
        // the unmasked params.phone replaces it below.
        if (!eyeOpen) {
            account = StarTextUtils.getStarPhone(account);
        }
        voiceCodeWidget.initView(params);
        title.setText(getContext().getString(R.string.bac_enter_bind_phone, account));
        if (params.type == 7
                || params.type == 1
                || params.type == 2) {
            sensitiveCheckbox.setVisibility(GONE);
        } else {
            sensitiveCheckbox.setVisibility(VISIBLE);
            boolean checked = sensitiveCheckbox.isChecked();
            if (checked) {
                title.setText(getContext().getString(R.string.bac_enter_bind_phone, params.phone));
            }
        }
    }

    public void startTimer() {
        // The timer is created once and reused, so later changes to future or interval do not
        // affect it.
        if (smsCodeTimer == null) {
            smsCodeTimer = new CountDownTimer(future, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated, e.g. 59400 ms shows "59s".
                    button.setText(getContext().getString(R.string.login_verify_resend, millisUntilFinished / 1000 + mUnit));
                    shouldVisibleVoiceCodeLayout(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    button.setText(R.string.login_verify_send_hint);
                    button.setEnabled(true);
                }
            };
        }

        // Restarting a running CountDownTimer resets it to the full duration.
        smsCodeTimer.start();
        button.setEnabled(false);
    }

    public void stopTimer() {
        button.setEnabled(true);

        if (smsCodeTimer != null) {
            // onFinish is called by hand to restore the send label right away; cancel alone would
            // leave the countdown text.
            smsCodeTimer.onFinish();
            smsCodeTimer.cancel();
        }

        voiceCodeWidget.stopTimer();
    }

    public interface OnSendClickListener {
        void sendClick();
    }
}
