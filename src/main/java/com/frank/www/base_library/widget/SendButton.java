package com.frank.www.base_library.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * <pre>
 *     desc   : 计时器
 * </pre>
 */
public class SendButton extends AppCompatEffectTextView implements View.OnClickListener {
    private static final long SECOND = 1000L;
    private String mContent = "";
    /**
     * Total countdown in milliseconds: 60 s by default, ticking every 1 s.
     */
    private long futter = 60 * SECOND;
    private long interval = 1 * SECOND;
    private String mUnit = "s";
    private CountDownTimer mTimer;
    private OnClickListener mL;
    private View.OnClickListener listener;
    public SendButton(Context context) {
        this(context, null);
    }
    public SendButton(Context context,  @Nullable  AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }

    public SendButton(Context context, @Nullable  AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    public void initView() {
        // Registers itself through super, because this class overrides setOnClickListener to only
        // store the external listener.
        super.setOnClickListener(this);
        // The original label is captured once, so it can be restored when the countdown ends.
        mContent = getText().toString();
    }

    @Override
    public void onClick(View view) {
        startTimer();
        // Disabled until onFinish or stopTimer, so repeated taps cannot restart the timer.
        setClickable(false);
       if(mL!=null) mL.onClick(view);
       if(listener!=null) listener.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }


    /**
     * 设置当前的文本提示
     * @param content 文本
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * 设置交互时间
     * @param futter 结束时间，总时长
     * @param interval 间隔时间
     */
    public void setFutterAInterval(long futter,long interval){
        // Read only when the timer is first created; calling this after the first click has no
        // effect on the existing timer.
        this.futter = futter;
        this.interval = interval;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.listener = l;
    }

    /**
     * 点击事件监听
     * @param l 监听
     */
    public void setOnClickListener2(@Nullable OnClickListener l) {
        this.mL = l;
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
       if(mTimer == null){
           // The timer is built once and reused, so later starts always run with the first futter
           // and interval.
           mTimer = new CountDownTimer(futter, interval) {
               @Override
               public void onTick(long millisUntilFinished) {
                   // Integer division: 59999 ms remaining shows as "59s".
                   setText(millisUntilFinished / SECOND + mUnit);
               }

               @Override
               public void onFinish() {
                   setText(mContent);
                   setClickable(true);
               }
           };
       }
       mTimer.start();
    }
    /**
     * 停止定时器
     */
    public void stopTimer() {
        setClickable(true);
        if(mTimer!=null) {
            // onFinish is invoked by hand so the label and clickability are restored; cancel alone
            // would not call it.
            mTimer.onFinish();
            mTimer.cancel();
        }
    }
    public interface OnClickListener{
        void onClick(View view);
    }
}
