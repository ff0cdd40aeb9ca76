package com.quavovex.kline.adapter;

import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.KRangeHolder;
import com.frank.www.base_library.java8.FloatFunction;

/**
 * canvas 画布辅助类
 */
public class CanvasAdapter {

    private KLineAttribute attribute;

    public CanvasAdapter(KLineAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * 根据下标坐标转化成实际canvas x坐标
     *
     * @param holder range
     * @param index  kline index
     * @return 实际坐标
     */
    public float getCanvasX(KRangeHolder holder, int index) {
        // Index from holder.from maps to the first visible slot; adding half the candle width
        // centers x on the candle. Example: from 10, index 12, unit 8, paddingLeft 4, width 6
        // gives 2*8+4+3 = 23.
        return (index - holder.from) * attribute.getCandleUnit() + attribute.paddingLeft + attribute.candleWidth / 2;
    }

    /**
     * @param rect    rect
     * @param topY    top Y
     * @param bottomY bottom Y
     * @return 数据转化为canvas y坐标, 根据canvas可绘制范围内的最大值和最小值确定
     */
    public FloatFunction getCanvasYFunction(RectF rect, float topY, float bottomY) {
        return value -> {
            // Values outside [bottomY, topY] are clamped so the line never leaves rect; topY equal
            // to bottomY divides by zero below.
            value = Math.min(Math.max(value, bottomY), topY);
            float diff = value - bottomY;
            // bottomY maps to rect.bottom and topY to rect.top, so larger values sit higher on the
            // canvas.
            return rect.bottom - diff * ((rect.bottom - rect.top) / (topY - bottomY));
        };
    }

    /**
     * canvas y坐标转化为K线图数据
     *
     * @param rect       rect
     * @param maxHighest highest
     * @param minLowest  lowest
     * @return 返回函数
     */
    public FloatFunction getKLineYFunction(RectF rect, float maxHighest, float minLowest) {
        // Inverse of the price-to-y mapping: rect.top gives maxHighest and rect.bottom gives
        // minLowest; no clamping, so y outside rect yields values beyond that range.
        return value -> maxHighest - (value - rect.top) / ((rect.bottom - rect.top) / (maxHighest - minLowest));
    }

    /**
     * @param dateStartX start x
     * @param index      下标
     * @return 批量获取时间柱的坐标用
     */
    public float getDateX(float dateStartX, int index) {
        return dateStartX + index * attribute.getCandleUnit();
    }

    /**
     * 判断当前是否处于同一个candle中
     *
     * @param xBackup  最初保存的综坐标
     * @param xCurrent 横坐标
     * @return boolean
     */
    public boolean isCursorHere(float xBackup, float xCurrent) {
        // True while the two x values are less than half a candle unit apart, i.e. within the same
        // candle slot.
        return Math.abs(xCurrent - xBackup) < attribute.getCandleUnit() / 2;
    }

}
