// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): the animation phases (0..1) the
// renderers multiply with; animateY runs the y phase from 0 to 1 and redraws the chart on each step.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

public class ChartAnimator {
    private final View chart;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(View chart) {
        this.chart = chart;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseY = Easing.apply(easing, (float) a.getAnimatedValue());
            chart.postInvalidate();
        });
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
