package com.quavovex.www.module_quavovex_account.widget.verify;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.utils.ui.StarTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Verification content view for the phone, key or email step, with a send button that runs a 60 s
 * resend countdown.
 */
public class LoginVerifyDialogContentView extends ConstraintLayout {


    public ImageView icon;
    public TextView title;
    public TextView button;
    public TextView flexText1;
    public TextView flexText2;
    public TextView flexText3;
    public TextView flexText4;
    public SensitiveCheckbox sensitiveCheckbox;

    /**
     * Countdown length and tick step in milliseconds: 60000 / 1000 gives about 60 ticks.
     */
    private long futter = 60000L;
    private long interval = 1000L;
    private OnSendClickListener onSendClickListener;
    private CountDownTimer mTimer;
    private String mUnit = "s";

    private static final long SECOND = 1000L;

    public interface OnSendClickListener {
        void sendClick();
    }

    public LoginVerifyDialogContentView(Context context) {
        super(context);
        initView();
    }

    public LoginVerifyDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginVerifyDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_login_verify_dialog_content, this);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        button = findViewById(R.id.send_button);
        flexText1 = findViewById(R.id.flexText1);
        flexText2 = findViewById(R.id.flexText2);
        flexText3 = findViewById(R.id.flexText3);
        flexText4 = findViewById(R.id.flexText4);
        sensitiveCheckbox = findViewById(R.id.sensitiveCheckbox);

        String text = getContext().getString(R.string.bac_6_digit_code_received);
        // Splits the hint into four roughly equal parts with rounding. A 22-char string gives
        // length 6, so the parts are 0-6, 6-12, 12-18 and 18-22. A string shorter than 2 chars
        // gives length 0 and puts everything in flexText4. With rounding up, length * 3 can exceed
        // the string length and substring throws.
        int length = (int) (text.length() / 4.0f + 0.5f);
        flexText1.setText(text.substring(length * 0, length * 1));
        flexText2.setText(text.substring(length * 1, length * 2));
        flexText3.setText(text.substring(length * 2, length * 3));
        flexText4.setText(text.substring(length * 3));


        button.setOnClickListener(v -> {
            if (onSendClickListener != null) {
                onSendClickListener.sendClick();
            }
            // Reports the click to analytics after the listener has run; a null listener still
            // records the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // When the sensitive checkbox changes, the title is rebuilt from the account's display
        // email, whatever type was set before.
        sensitiveCheckbox.setOnUserInfoChangedListener(userInfoBean -> {
            AccountProxy accountProxy = new AccountProxy();
            String email = accountProxy.getEmailDisplay();
            title.setText(getContext().getString(R.string.bac_enter_bind_email, email));
        });
    }

    private void renderContentView(@DrawableRes int iconRes, @StringRes int titleRes, String formatStr, boolean isShow) {
        icon.setImageResource(iconRes);
        if (TextUtils.isEmpty(formatStr)) {
            title.setText(getContext().getString(titleRes));
        } else {
            title.setText(getContext().getString(titleRes, formatStr));
        }
        button.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * isShowSwitchEmail values 0, 3 and 4 hide the checkbox; every other value shows it. In the
     * type argument 0 means phone, 1 means key, and any other value means email. The email
     * argument holds the phone number, key text or email for the type.
     */
    public void setType(int isShowSwitchEmail, int type, String email) {
        if (isShowSwitchEmail == 3 || isShowSwitchEmail == 0 || isShowSwitchEmail == 4) {
            sensitiveCheckbox.setVisibility(GONE);
        } else {
            sensitiveCheckbox.setVisibility(VISIBLE);
        }
        AccountProxy accountProxy = new AccountProxy();
        // 手机
        if (type == 0) {
            boolean eyeOpen = accountProxy.isEyeOpen();
            if (!eyeOpen) {
                email = StarTextUtils.getStarPhone(email);
            }
            // The phone branch uses the same title string as the email branch, with the phone
            // number or its starred form as the argument.
            renderContentView(R.drawable.vector_2fa_dialog_sms, R.string.bac_enter_bind_email, email, true);
        } else if (type == 1) {
            // 密钥
            renderContentView(R.drawable.vector_2fa_dialog_google, R.string.login_verify_content_subtitle_google, email, false);
        } else {
            // 邮箱
            boolean eyeOpen = accountProxy.isEyeOpen();
            if (!eyeOpen) {
                try {
                    int indexOf = email.indexOf("@");
                    if (!email.contains("**") && indexOf > 2) {
                        String oldStr = email.substring(0, 2);
                        String starLast = email.substring(indexOf);
                        email = oldStr + "***" + starLast;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            renderContentView(R.drawable.vector_2fa_dialog_email, R.string.bac_enter_bind_email, email, true);
        }

    }

    public void startTimer() {
        // The timer is built once and reused; a later start() restarts the same 60 s countdown.
        if (mTimer == null) {
            mTimer = new CountDownTimer(futter, interval) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division, e.g. 59400 ms shows "59s".
                    button.setText(getContext().getString(R.string.login_verify_resend, millisUntilFinished / SECOND + mUnit));
                }

                @Override
                public void onFinish() {
                    button.setText(R.string.login_verify_send_hint);
                    button.setEnabled(true);
                }

            };

        }
        mTimer.start();
        // The button stays disabled until onFinish re-enables it.
        button.setEnabled(false);
    }

    public void stopTimer() {
        button.setEnabled(true);
        if (mTimer != null) {
            // onFinish is called by hand so the button text resets right away; cancel then stops
            // further ticks.
            mTimer.onFinish();
            mTimer.cancel();
        }
    }

}
