package com.quavovex.www.module_quavovex_account.ui.safety;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.quavovex.www.module_quavovex_account.R;

public class SendEmailTextView extends AppCompatEffectTextView {
    public SendEmailTextView(Context context) {
        super(context);
        init();
    }

    public SendEmailTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendEmailTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    private CountDownTimer mTimer;

    private static final long SECOND = 1000;
    /**
     * The countdown lasts 60 seconds and ticks once per second.
     */
    private long futter = 60 * SECOND;
    private long interval = SECOND;
    private String mUnit = "s";

    /**
     * The timer is created once and reused, so restarting it begins a fresh 60-second countdown.
     * The view stays disabled until onFinish re-enables it.
     */
    public void startTimer(){
        if (null == mTimer){
            mTimer = new CountDownTimer(futter, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining milliseconds are shown as whole seconds, rounded down. For
                    // example, 59400 ms shows "59s".
                    SendEmailTextView.this.
                        setText(getContext().getString(R.string.login_verify_resend,
                            millisUntilFinished/SECOND + mUnit));
                }

                @Override
                public void onFinish() {
                    SendEmailTextView.this.setText(R.string.login_verify_send_hint);
                    SendEmailTextView.this.setEnabled(true);
                }
            };
        }
        mTimer.start();
        setEnabled(false);
    }

    /**
     * onFinish is called directly so that the text and enabled state are restored at once, because
     * cancel does not trigger onFinish.
     */
    public void stopTimer(){
        setEnabled(true);
        if (null != mTimer){
            mTimer.onFinish();
            mTimer.cancel();
        }

    }
}
