package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovex.www.quavovex_library.R;

/**
 * Holds a page's content (its children) and shows one state over it: loading, empty, failure
 * (tap to retry) or error. onSuccess shows the content again; onDismiss takes the state away and
 * leaves the content as it is.
 */
public class StatefulLayout extends FrameLayout {

    /** A load that ends sooner than this never shows the loading indicator, so it does not flash. */
    private static final int LOADING_DELAY_MS = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressBar mLoadingView;
    private final Runnable mShowLoading = () -> show(mLoadingView);
    private TextView mMessageView;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the loading indicator after a short delay. */
    public void onLoading() {
        onLoading(LOADING_DELAY_MS);
    }

    /** Shows the loading indicator after delayMillis (0: at once) unless another state comes first. */
    public void onLoading(int delayMillis) {
        ensureStateViews();
        mHandler.removeCallbacks(mShowLoading);
        if (delayMillis <= 0) {
            mShowLoading.run();
        } else {
            mHandler.postDelayed(mShowLoading, delayMillis);
        }
    }

    public void onSuccess() {
        onDismiss();
        setContentVisibility(View.VISIBLE);
    }

    public void onEmpty() {
        onEmpty(getContext().getString(R.string.stateful_empty));
    }

    public void onEmpty(String text) {
        showMessage(text, null);
    }

    /** Shows the failure message; tapping it runs retry. */
    public void onFailure(Runnable retry) {
        showMessage(getContext().getString(R.string.stateful_failure), retry);
    }

    public void onError() {
        showMessage(getContext().getString(R.string.stateful_error), null);
    }

    public void onDismiss() {
        mHandler.removeCallbacks(mShowLoading);
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mMessageView.setVisibility(View.GONE);
        }
    }

    private void showMessage(String text, Runnable retry) {
        ensureStateViews();
        mMessageView.setText(text);
        mMessageView.setOnClickListener(retry == null ? null : v -> {
            onLoading();
            retry.run();
        });
        mMessageView.setClickable(retry != null);
        show(mMessageView);
    }

    private void show(View stateView) {
        mHandler.removeCallbacks(mShowLoading);
        setContentVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(stateView == mLoadingView ? View.VISIBLE : View.GONE);
        mMessageView.setVisibility(stateView == mMessageView ? View.VISIBLE : View.GONE);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoadingView && child != mMessageView) {
                child.setVisibility(visibility);
            }
        }
    }

    private void ensureStateViews() {
        if (mLoadingView != null) {
            return;
        }
        mLoadingView = new ProgressBar(getContext());
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mMessageView = new TextView(getContext());
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setVisibility(View.GONE);
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mShowLoading);
        super.onDetachedFromWindow();
    }
}
