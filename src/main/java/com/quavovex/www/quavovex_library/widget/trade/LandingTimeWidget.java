package com.quavovex.www.quavovex_library.widget.trade;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.java8.Action;

import java.util.Locale;

/**
 * Day/hour/minute/second countdown. Any running timer is cancelled on detach, so callbacks stop
 * once the view leaves the window.
 */
public class LandingTimeWidget extends FrameLayout {

    public TextView dayTextView;
    public TextView hourTextView;
    public TextView minuteTextView;
    public TextView secondTextView;

    private CountDownTimer timer;

    public LandingTimeWidget(@NonNull Context context) {
        this(context, null);
    }

    public LandingTimeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        
        // initView is virtual, so subclasses swap in their own layout here.
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.widget_landing_time, this);
        dayTextView = findViewById(R.id.dayTextView);
        hourTextView = findViewById(R.id.hourTextView);
        minuteTextView = findViewById(R.id.minuteTextView);
        secondTextView = findViewById(R.id.secondTextView);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        cancelTimer();
    }

    /**
     * Splits milliseconds into fields with floor division. Example: 90061000 gives 01 01 01 01.
     * Days are not capped and may exceed two digits. A negative input gives negative fields.
     */
    private void refresh(long timeLeft) {
        long day = timeLeft / (1000 * 60 * 60 * 24);
        dayTextView.setText(String.format(Locale.getDefault(), "%02d", day));

        long hour = (timeLeft % (1000 * 60 * 60 * 24)) / (60 * 60 * 1000);
        hourTextView.setText(String.format(Locale.getDefault(), "%02d", hour));

        long minute = (timeLeft % (1000 * 60 * 60)) / (60 * 1000);
        minuteTextView.setText(String.format(Locale.getDefault(), "%02d", minute));

        long second = (timeLeft % (1000 * 60)) / 1000;
        secondTextView.setText(String.format(Locale.getDefault(), "%02d", second));
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void init(long timeLeft, BaseCallback<Long> finish) {
        refresh(timeLeft);

        // Cancels the previous timer first, so repeated init calls never leave two timers updating
        // the same views.
        cancelTimer();

        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The callback runs before the display refresh on each tick. The final tick is
                // reported as 0 through onFinish, and the display is not refreshed on that last
                // step.
                finish.callback(millisUntilFinished);
                refresh(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish.callback(0L);
            }
        };
        timer.start();
    }

    public void init(long timeLeft, Action finish) {
        refresh(timeLeft);

        cancelTimer();

        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                refresh(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish.run();
            }
        };
        timer.start();
    }
}
