package com.quavovex.module.fund.withdraw.verify;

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

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.frank.www.base_library.utils.ui.StarTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Verification view that shows a masked phone or email title, split code hint, and a send button
 * with a 60 s resend countdown.
 */
public class WithdrawEmailVerifyView extends ConstraintLayout {
    private static final long SECOND = 1000;
    private long futter = 60 * 1000;
    private long interval = SECOND;
    private CountDownTimer mTimer;
    private String mUnit = "s";

    private static final int TYPE_SMS = 0;
    private static final int TYPE_GOOGLE = 1;
    private static final int TYPE_EMAIL = 2;

    private static final int FROM_DEFAULT = -1;
    private static final int FROM_LOGIN = 0;
    private static final int FROM_SAFE_SET = 1;
    private static final int FROM_CUSTOM = 2;
    private static final int FROM_SENSITIVE = 3;
    private static final int FROM_REGISTER = 4;

    private OnSendClickListener onSendClickListener;
    public TextView title, button, flexText1, flexText2, flexText3, flexText4;
    public SensitiveCheckbox sensitiveCheckbox;
    public ImageView icon;

    public WithdrawEmailVerifyView(Context context) {
        super(context);
        initView();
    }

    public WithdrawEmailVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WithdrawEmailVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bmf_view_withdraw_verify_sms, this);
        icon = findViewById(R.id.icon);
        title = findViewById(R.id.title);
        button = findViewById(R.id.send_button);
        flexText1 = findViewById(R.id.flexText1);
        flexText2 = findViewById(R.id.flexText2);
        flexText3 = findViewById(R.id.flexText3);
        flexText4 = findViewById(R.id.flexText4);
        sensitiveCheckbox = findViewById(R.id.sensitiveCheckbox);

        String text = getContext().getString(R.string.bac_6_digit_code_received);

        // Split the hint text into four roughly equal parts, one per flex text view
        int everyTextSize = (int) (1.f * text.length() / 4 + 0.5f);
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
        // Although the variable is named phone, the title here is refilled with the account's
        // display email.
        sensitiveCheckbox.setOnUserInfoChangedListener(bean -> {
            AccountProxy accountProxy = new AccountProxy();
            String phone = accountProxy.getEmailDisplay();
            title.setText(getContext().getString(R.string.bac_enter_bind_email, phone));
        });
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;

    }

    /**
     * An empty from uses the string without a format argument; otherwise from fills its single
     * placeholder.
     */
    private void renderContentView(@DrawableRes int icon, @StringRes int title, String from, boolean isShowbt) {
        this.icon.setImageResource(icon);
        if (TextUtils.isEmpty(from)) {
            this.title.setText(getContext().getString(title));
        } else {
            this.title.setText(getContext().getString(title, from));
        }
        this.button.setVisibility(isShowbt ? VISIBLE : GONE);
    }

    /**
     * fromType decides whether the checkbox is shown; type decides how from is masked (phone star
     * mask for SMS, none for Google, email mask otherwise).
     */
    public void setType(int fromType, int type, String from) {
        if (fromType == FROM_SENSITIVE || fromType == FROM_LOGIN || fromType == FROM_REGISTER) {
            sensitiveCheckbox.setVisibility(GONE);
        } else {
            sensitiveCheckbox.setVisibility(VISIBLE);
        }
        AccountProxy proxy = new AccountProxy();
        boolean eyeOpen = proxy.isEyeOpen();
        if (type == TYPE_SMS) {
            if (!eyeOpen) {
                from = StarTextUtils.getStarPhone(from);
            }
        } else if (type != TYPE_GOOGLE) {
            if (!eyeOpen) {
                try {
                    int end = from.indexOf("@");
                    if (!from.contains("**") && end > 2) {
                        from = from.substring(0, 2)
                                + "***"
                                + from.substring(end);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void startTimer() {
        if (mTimer == null) {
            // Built once and reused across startTimer calls.
            mTimer = new CountDownTimer(futter, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setText(getContext().getString(R.string.login_verify_resend, millisUntilFinished / 1000 + mUnit));
                }

                @Override
                public void onFinish() {
                    button.setText(R.string.login_verify_send_hint);
                    button.setEnabled(true);
                }
            };
        }

        mTimer.start();
        button.setEnabled(false);
    }

    public void stopTimer() {
        button.setEnabled(true);
        if (mTimer != null) {
            // onFinish runs first so the label resets, then cancel stops further ticks.
            mTimer.onFinish();
            mTimer.cancel();
        }
    }

    public interface OnSendClickListener {
        void sendClick();
    }
}
