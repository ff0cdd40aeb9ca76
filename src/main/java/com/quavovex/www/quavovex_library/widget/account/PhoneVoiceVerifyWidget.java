package com.quavovex.www.quavovex_library.widget.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.account.AccountPresenter;
import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.model.LoginParams;
import com.blankj.utilcode.util.ActivityUtils;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import login.voice.VoiceVerifyConsumer;

import java.util.Collections;
import java.util.Map;

/**
 * Requests a voice call carrying a verification code, then locks the request button behind a
 * two-minute countdown.
 */
@SuppressLint("CheckResult")
public class PhoneVoiceVerifyWidget extends FrameLayout {

    private TextView voiceCodeTextView;
    private TextView solutionTextView;

    private CountDownTimer voiceCodeTimer;

    public PhoneVoiceVerifyWidget(@NonNull Context context) {
        this(context, null);
    }

    public PhoneVoiceVerifyWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.widget_phone_voice_verify, this);
        voiceCodeTextView = findViewById(R.id.voiceCodeTextView);
        solutionTextView = findViewById(R.id.solutionTextView);

    }

    /**
     * Defaults to type 1, which requestVoiceCode routes to the login voice request.
     */
    public void initView() {
        LoginParams params = new LoginParams();
        params.type = 1;
        initView(params);
    }

    /**
     * Must be called before clicks do anything; the constructor attaches no listeners.
     */
    public void initView(LoginParams params) {
        voiceCodeTextView.setOnClickListener(v -> onVoiceCodeClick(params, v));
        solutionTextView.setOnClickListener(v -> onSolutionClick(v));
    }

    @SensorsDataInstrumented
    private void onVoiceCodeClick(final LoginParams params, View view) {
        // With the captcha switch on, the request goes through the captcha flow and the consumer
        // is expected to call back into sendVoiceCode with the captcha extras; otherwise it is
        // sent at once with no extras.
        if (FunctionSwitchManager.Companion.getInstance().isGeeTestFunctionOpen()) {
            Activity activity = ActivityUtils.getTopActivity();
            QuavovexRouter.getQuavovexAccount().initGeetest(activity, new VoiceVerifyConsumer(this, params));
        } else {
            requestVoiceCode(params, Collections.emptyMap());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 如何解决
     */
    @SensorsDataInstrumented
    private void onSolutionClick(View view) {
        QuavovexRouter.getQuavovexAccount().startSolutionActivity(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 语音验证请求成功
     */
    private void onVoiceCallSuccess() {
        /* 启动倒计时 */
        voiceCodeTextView.setEnabled(false);
        voiceCodeTextView.setAlpha(0.4f);
        // 120000 ms total with 1000 ms ticks, so the label counts down from about 120s to 1s
        // before the button is enabled again.
        voiceCodeTimer = new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                voiceCodeTextView.setText(getContext().getString(R.string.login_verify_resend,
                        millisUntilFinished / 1000 + "s"));
            }

            @Override
            public void onFinish() {
                voiceCodeTextView.setText(R.string.voice_sms_code);
                voiceCodeTextView.setEnabled(true);
                voiceCodeTextView.setAlpha(1f);
            }
        }.start();

        // Reports success using the start time and API name saved by the latest requestVoiceCode
        // call.
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, reqStartTime, mApiName);

    }

    /**
     * Public entry used after the captcha step; extras are passed through unchanged.
     */
    public void sendVoiceCode(final LoginParams params, Map extras) {
        forwardVoiceRequest(params, extras);
    }

    private void forwardVoiceRequest(final LoginParams params, Map extras) {
        requestVoiceCode(params, extras);
    }

    /**
     * Shared by the success and error callbacks, so a second request started before the first
     * answers overwrites both values.
     */
    private long reqStartTime;
    private String mApiName;

    private void requestVoiceCode(@NonNull final LoginParams params, Map<String, String> extras) {
        reqStartTime = System.currentTimeMillis();
        // Types 1 and 5 use the login request, 2 the registration request and 3 the bind-phone
        // request. Any other type sends nothing and reports nothing.
        switch (params.type) {
            case 1:
            case 5:
                mApiName = "user/phoneConfirmVoiceAsk";
                AccountPresenter.loginPhoneVoiceAsk(extras).subscribe(s -> onVoiceCallSuccess(), e -> {
                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.getMessage(), reqStartTime, mApiName);
                });
                break;
            case 2:
                mApiName = "user/addUserByPhoneVoiceAsk1";
                AccountPresenter.registerPhoneVoiceAsk(params, extras).subscribe(s -> onVoiceCallSuccess(), e -> {
                    FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.getMessage(), reqStartTime, mApiName);
                });
                break;
            case 3:
                mApiName = "user/phoneConfirmVoiceAsk";
                AccountPresenter.bindPhoneVoiceAsk(params.country, params.phone, extras)
                        .subscribe(s -> onVoiceCallSuccess(), e -> {
                            FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, e.getMessage(), reqStartTime, mApiName);
                        });
                break;
        }
    }

    /**
     * Cancels the countdown so that ticks no longer touch the text view once it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    /**
     * Safe to call before any request has succeeded, since the timer is still null then.
     */
    public void stopTimer() {
        if (voiceCodeTimer != null) {
            voiceCodeTimer.cancel();
        }
    }
}
