package com.quavovex.www.module_kline.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.frank.www.base_library.java8.Consumer;

/**
 * ScrollView that reports scroll start, each scroll step and scroll stop. A stop is inferred when
 * no scroll change arrives for 500 ms.
 */
public class StatusScrollView extends ScrollView {

    private static final String TAG = StatusScrollView.class.getSimpleName();

    private OnScrollStatusListener onScrollStatusListener;

    private boolean mIsScrolling = false;

    public StatusScrollView(Context context) {
        super(context);
    }
    public StatusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public StatusScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, posted by onScrollChanged, means the quiet period has ended.
            if (msg.what == 1) {
                //滚动停止
                if (onScrollStatusListener != null) {
                    // The flag is reset only while a listener is attached, so removing the
                    // listener mid-scroll leaves mIsScrolling true.
                    mIsScrolling = false;
                    onScrollStatusListener.onScrollStop();
                }
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending stop message so it cannot fire after the view is detached.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollConsumer != null) {
            scrollConsumer.accept(t);
        }
        if (onScrollStatusListener != null) {
            if (!mIsScrolling) {
                mIsScrolling = true;
                //滚动开始
                onScrollStatusListener.onScrollStart();
            }
            //滚动中
            onScrollStatusListener.onScrolling();

            // Restarts the 500 ms timer on every change; onScrollStop fires once, 500 ms after the
            // last change.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private Consumer<Integer> scrollConsumer;

    public void setOnScrollListener(Consumer<Integer> consumer) {
        this.scrollConsumer = consumer;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    public interface OnScrollStatusListener {

        void onScrollStart();

        void onScrolling();

        void onScrollStop();
    }
}
