package com.quavovex.www.quavovex_library.view.chart;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import com.frank.www.base_library.java8.Action;
import com.frank.www.base_library.java8.BiConsumer;

public class RangeHolder {
    public BaseChartAttribute attribute;
    //how many candle units show in view
    public float number;
    //current range in drawing
    public float from, to;
    //candle unit count
    public int count;
    public ValueAnimator animator;

    public RangeHolder(BaseChartAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * Clamps from/to into [0, count] and to a window of at most number units, writing the clamped
     * values back into the fields. Example: count 100, number 40, from 80 gives from 60, to 100.
     */
    public int[] getLegalRange() {
        from = from < 0 ? 0 : from;
        to = to < from ? from : to;
        from = from < count ? from : (count - 1);
        to = to < count ? to : count;
        // When all units fit in view the window starts at 0; otherwise from may not pass count -
        // number, so the last unit stays at the right edge.
        from = count > number ? Math.min(from, (count - number)) : 0;
        float toBase = Math.min(number, count);
        to = to > toBase ? to : toBase;
        // Overrides the earlier adjustments of to, so the window is always from + number, capped
        // at count.
        to = Math.min(count, from + number);
        return new int[]{Math.max((int) from, 0), Math.min((int) to, count)};
    }

    public void loopRange(BiConsumer<Integer, Float> consumer) {
        int[] range = getLegalRange();
        int startIndex = range[0];
        int endIndex = range[1];
        for (int i = startIndex; i < endIndex; i++) {
            // The offset is taken from the float from, not the int index, so a fractional scroll
            // position shifts every x smoothly.
            float x = attribute.getDateX((i - from));
            consumer.accept(i, x);
        }
    }

    public void initRange(float width, int count) {
        this.count = count;
        this.number = attribute.getLineNumber(width);
        this.to = count;
        from = count - number;
    }

    /**
     * Only growth is handled: new units shift the window right by the same amount so the view
     * keeps its place; a smaller count leaves the state untouched.
     */
    public void refresh(int count) {
        int offSet = count - this.count;
        if (offSet > 0) {
            this.count = count;
            this.from = this.from + offSet;
            this.to += offSet;
        }
    }

    /**
     * Keeps the unit under the focus point still: e.g. focus at 30% of width and number growing
     * from 40 to 50 moves from back by 3.
     */
    public void onScale(ScaleGestureDetector detector, float width) {
        float factor = detector.getCurrentSpanX() / detector.getPreviousSpanX();
        float oldNumber = number;
        attribute.barWidth *= factor;
        number = attribute.getLineNumber(width);
        float xFactor = detector.getFocusX() / width;
        from -= (number - oldNumber) * xFactor;
    }

    public void onDown(MotionEvent e) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * distanceX is in pixels; dividing by the unit width turns it into units, so from and to move
     * together.
     */
    public void onScroll(float distanceX) {
        float number = distanceX / attribute.getCandleUnit();
        from += number;
        to += number;
    }

    /**
     * The animated value runs from 0 to velocityX / 200 units; each frame applies only the delta
     * since the previous frame. Duration is |velocityX| / 10 ms, e.g. 2000 px/s gives 200 ms and
     * 10 units.
     */
    public void onFling(float velocityX, Action invalidate) {
        animator = ValueAnimator.ofFloat(0, (velocityX / 200));
        ValueAnimator animator = this.animator;
        animator.setInterpolator(new DecelerateInterpolator(1));
        long duration = (long) Math.abs((velocityX / 10));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float number = value - lastValue;
                // Subtracted because fling velocity has the opposite sign to scroll distance for
                // the same swipe direction.
                from -= number;
                to -= number;
                lastValue = value;
                invalidate.run();
            }
        });
        animator.start();
    }
}
