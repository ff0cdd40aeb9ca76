// Stand-in for com.jcodecraeer:xrecyclerview (not on Maven Central): the pull-to-refresh header of XRecyclerView.
// Its height follows the finger; it shows an arrow, a spinner while refreshing, a state line and the last refresh time.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final LinearLayout container;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView status;
    private final TextView time;
    private final int measuredHeight;
    private int state = STATE_NORMAL;
    private boolean timeVisible;
    private long lastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        measuredHeight = (int) (60 * density);
        setGravity(Gravity.BOTTOM);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(HORIZONTAL);
        int icon = (int) (24 * density);
        arrow = new ImageView(context);
        container.addView(arrow, new LayoutParams(icon, icon));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        container.addView(progress, new LayoutParams(icon, icon));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding((int) (8 * density), 0, 0, 0);
        status = new TextView(context);
        time = new TextView(context);
        time.setVisibility(GONE);
        texts.addView(status);
        texts.addView(time);
        container.addView(texts);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setRefreshTimeVisible(boolean show) {
        timeVisible = show;
        updateTime();
    }

    public void setProgressStyle(int style) {
        // one spinner look for every style
    }

    public int getState() {
        return state;
    }

    void setState(int newState) {
        state = newState;
        arrow.setVisibility(newState == STATE_REFRESHING || newState == STATE_DONE ? GONE : VISIBLE);
        arrow.setRotation(newState == STATE_RELEASE_TO_REFRESH ? 180 : 0);
        progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
        switch (newState) {
            case STATE_RELEASE_TO_REFRESH:
                status.setText("Release to refresh");
                break;
            case STATE_REFRESHING:
                status.setText("Refreshing...");
                break;
            case STATE_DONE:
                status.setText("Refresh done");
                break;
            default:
                status.setText("Pull down to refresh");
        }
        updateTime();
    }

    private void updateTime() {
        time.setVisibility(timeVisible && lastRefreshTime > 0 ? VISIBLE : GONE);
        if (lastRefreshTime > 0) {
            time.setText("Last update: " + DateUtils.getRelativeTimeSpanString(lastRefreshTime));
        }
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Follows the finger while pulled; the arrow turns once the header is tall enough to refresh. */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > measuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** Finger lifted: returns true when a refresh starts. */
    boolean releaseAction() {
        boolean refresh = false;
        if (getVisibleHeight() > measuredHeight && state < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        smoothScrollTo(state == STATE_REFRESHING ? measuredHeight : 0);
        return refresh;
    }

    void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothScrollTo(measuredHeight);
    }

    void refreshComplete() {
        lastRefreshTime = System.currentTimeMillis();
        setState(STATE_DONE);
        postDelayed(this::reset, 200);
    }

    void reset() {
        smoothScrollTo(0);
        postDelayed(() -> setState(STATE_NORMAL), 300);
    }

    private void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(a -> setVisibleHeight((int) a.getAnimatedValue()));
        animator.start();
    }
}
