package com.quavovex.www.quavovex_library.view.chart.line;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.frank.www.base_library.java8.BiConsumer;

/***
 * 负责数据范围控制
 */
public class LineRangeHelper {

    /**
     * from and to are fractional item indexes, to is exclusive; number is how many items fit on
     * screen.
     */
    public float from;
    public float to;
    public int count;
    public ValueAnimator animator;

    private BaseLineChartView lineChartView;

    public LineRangeHelper(BaseLineChartView lineChartView) {
        this.lineChartView = lineChartView;
    }

    public float number;

    /**
     * Clamps the window and writes the result back to from and to. Example: count 10, number 4,
     * from 8 gives from 6 and to 10, so {6, 10}.
     */
    public int[] getLegalRange() {
        if (from < 0) {
            from = 0;
        }
        if (to < from) {
            to = from;
        }
        // With count 0 this makes from -1, which later steps raise back to 0.
        if (from >= count) {
            from = count - 1;
        }
        if (to > count) {
            to = count;
        }
        if (count > number) {
            from = Math.min(from, count - number);
        } else {
            from = 0;
        }
        float min = Math.min(number, count);
        if (to < min) {
            to = min;
        }
        // This makes the earlier minimum check on to redundant: the width is always min(count,
        // number).
        to = Math.min(count, from + number);
        return new int[]{(int) Math.max(from, 0), (int) Math.min(to, count)};
    }

    /**
     * Shows the newest items; with count below number, from goes negative until getLegalRange
     * clamps it.
     */
    public void initRange(int count) {
        this.count = count;
        number = lineChartView.getBarNumber();
        to = count;
        from = to - number;
    }

    //用于算法，forEach
    public  void loopRange(BiConsumer<Integer, Float> consumer) {
        int[] range = getLegalRange();
        int first = range[0];
        int last = range[1];
        for (int i = first; i < last; i++) {
            // Subtracting the fractional from gives a partial scroll offset in pixels.
            float dateX = lineChartView.getDateX(i - from);
            consumer.accept(i, dateX);
        }
    }

    public void onDown(MotionEvent e) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    //刷新数据
    public void refresh(int originCount) {
        float addNumber = originCount - count;
        if (addNumber > 0) {
            count = originCount;
            from += addNumber;
            to += addNumber;
        }
    }
}
