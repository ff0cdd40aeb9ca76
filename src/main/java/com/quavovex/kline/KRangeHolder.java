package com.quavovex.kline;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import com.quavovex.kline.adapter.KLineConvert;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.java8.Consumer;

import app.kline.convert.ConvertFactory;

/**
 * k线范围绘制
 */
public class KRangeHolder {

    /** 屏幕可以绘制的
     * 蜡烛个数
     */
    public float number;
    public float from;
    public float to;

    /** 总的蜡烛个数 **/
    private int count;
    /** 属性 **/
    private KLineAttribute attribute;
    /** 坐标 **/
    private KLineConvert canvasAdapter;

    public KRangeHolder(KLineAttribute attribute) {
        this.attribute = attribute;
        this.canvasAdapter = ConvertFactory.createConvert(attribute);
    }

    /** 获取两侧的空余间隔 **/
    public float getKLineOffset(){
        float candleUnit = attribute.getCandleUnit();
        // Converts a fixed 200 px gap into candle units; for example, a unit of 20 px gives 10
        // candles of blank space.
        return 200f / candleUnit;
    }

    /**
     * 获取 k 线绘制的合法 range
     * @return RangeBean
     */
    public RangeBean getLegalRange(){
        float offset = getKLineOffset();
        if (from < 0) from = 0;
        if (to < from) to = from;
        from = from < count ? from : count - 1;
        to = to < count ? to : count;

        // With more candles than fit, from may run past the last full screen by offset so blank
        // space can show on the right; otherwise it is pinned to 0.
        from = count > number ? Math.min(from, count - number + offset) : 0;
        to = Math.max(Math.min(number, count), to);
        // to is always from + number, capped at count, so the visible span never exceeds one
        // screen of candles.
        to = Math.min(count, from + number);

        // Two extra candles on each side are drawn so candles partly off screen still render at
        // the edges; the result stays inside 0..count.
        int _from = Math.max((int)(from - 2), 0);
        int _to = Math.min((int)(to + 2), count);

        return new RangeBean(_from, _to);
    }

    /**
     * 初始化 from, to
     * @param screenWidth 屏幕宽度
     * @param count k 线总数
     */
    public void initRange(float screenWidth, int count) {
        this.count = count;
        number = attribute.getKLineNumber(screenWidth);
        float offset = getKLineOffset();
        to = count;
        // Starts at the latest candle, with from shifted right by offset so a blank gap follows
        // the last candle.
        from = to - number + offset;
    }

    /**
     * 遍历 k 线需要绘制的数据
     * @param drawFunc fun
     */
    public void loopRange(BiConsumer<Integer, Float> drawFunc){
        RangeBean rangeBean = getLegalRange();
        int _from = rangeBean.from;
        int _to = rangeBean.to;
        for (int i = _from; i < _to; i++) {
            float canvasX = canvasAdapter.getCanvasX(this, i);
            drawFunc.accept(i, canvasX);
        }
    }

    public static class RangeBean{
        public RangeBean(int from, int to) {
            this.from = from;
            this.to = to;
        }

        public int from, to;
    }

    private ValueAnimator animator;

    public void onDown(MotionEvent event) {
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
    }

    /**
     * 快速滑动动画
     */
    public void onFling(float v, Consumer<Float> fraction) {
        // Animates a total shift of v / 200 candles. For example, v = 4000 moves 20 candles over
        // 400 ms, since duration is |v| / 10.
        animator = ValueAnimator.ofFloat(0, v / 200);
        animator.setInterpolator(new DecelerateInterpolator(1f));
        long duration = (long) Math.abs(v/10f);
        animator.setDuration(duration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float lastValue = 0;
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Applies only the change since the previous frame so the shifts add up to the
                // animated total.
                float offset = value - lastValue;
                from -= offset;
                to -= offset;
                lastValue = value;
                fraction.accept(animation.getAnimatedFraction());
            }
        });
        animator.start();
    }

    public void onScale(ScaleGestureDetector detector, float screenWidth) {
        float currentX = detector.getCurrentSpanX();
        float previousX = detector.getPreviousSpanX();
        float currentY = detector.getCurrentSpanY();
        float previousY = detector.getPreviousSpanY();
        float scaleX = currentX / previousX;
        float scaleY = currentY / previousY;
        // 判断是垂直缩放还是水平缩放
        if (currentX > currentY) attribute.candleWidth *= scaleX;
        else attribute.candleWidth *= scaleY;
        // 重新获取当前屏幕内元素数量, 根据新的数量矫正 from
        float currentNumber = attribute.getKLineNumber(screenWidth);
        // 本质上, 缩放是以焦点为中心向两边收缩
        float focusX = detector.getFocusX();
        // Positive when zooming out, when more candles fit. That change is split around the focus
        // point, and the left share comes off from.
        float offset = currentNumber - number;
        // 左边收缩的部分
        float left = offset * (focusX / screenWidth);
        from -= left;
        number = currentNumber;
    }

    public void onScroll(float distanceX) {
        // Converts finger movement in pixels into a fractional candle count.
        float offset = distanceX / attribute.getCandleUnit();
        from += offset;
        to += offset;
    }

    /**
     * 实时刷新
     * @param screenWidth 屏幕宽度
     * @param size k 线总数
     */
    public void refreshRange(float screenWidth, int size) {
        // Only growth shifts the window, so the view keeps following the newest candles; equal or
        // smaller sizes leave the range unchanged.
        int diff = size - count;
        if (diff > 0) {
            number = attribute.getKLineNumber(screenWidth);
            count = size;
            from += diff;
            to += diff;
        }
    }
}
