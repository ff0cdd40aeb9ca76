package com.quavovex.kline.adapter;

import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.KRangeHolder;
import com.frank.www.base_library.java8.FloatFunction;

public class NormalConvert implements KLineConvert{

    private KLineAttribute attribute;

    public NormalConvert(KLineAttribute attribute) {
        this.attribute = attribute;
    }

    @Override
    public float getCanvasX(KRangeHolder kRangeBean, int currentIndex) {
        // Centre of the candle: left padding, half a candle width, then one candle unit per index
        // past the first visible one. Example: padding 10, width 8, unit 10, index from+2 gives
        // 34.
        return attribute.paddingLeft +
                attribute.candleWidth / 2f
                + (currentIndex - kRangeBean.from) * attribute.getCandleUnit();
    }

    @Override
    public FloatFunction getCanvasYFunction(RectF drawRegion, float max, float min) {
        return data -> {
            // Values outside [min, max] are clamped so lines stay inside the region. max equal to
            // min divides by zero.
            data = Math.min(Math.max(data, min), max);
            return drawRegion.bottom -
                    (data - min) * ((drawRegion.bottom - drawRegion.top) / (max - min));
        };
    }

    @Override
    public float getDateX(float kLineX, int position) {
        return (kLineX + attribute.getCandleUnit() * position);
    }

    @Override
    public FloatFunction getKLineYFunction(RectF drawRegion, float max, float min) {
        // Inverse of the Y mapping, taking a canvas y back to a value; this direction does no
        // clamping.
        return data -> max - (data - drawRegion.top) / ((drawRegion.bottom - drawRegion.top) / (max - min));
    }

    @Override
    public boolean isCursorHere(float kLineX, float cursorX) {
        return Math.abs(cursorX - kLineX) < (attribute.getCandleUnit()/ 2f);
    }
}
