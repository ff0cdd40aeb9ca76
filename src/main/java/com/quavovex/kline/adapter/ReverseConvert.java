package com.quavovex.kline.adapter;

import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.KRangeHolder;
import com.frank.www.base_library.java8.FloatFunction;

public class ReverseConvert implements KLineConvert{

    private KLineAttribute attribute;

    public ReverseConvert(KLineAttribute attribute){
        this.attribute =attribute;
    }

    @Override
    public float getCanvasX(KRangeHolder kRangeBean, int currentIndex) {
        return attribute.paddingLeft +
                attribute.candleWidth / 2f
                + (currentIndex - kRangeBean.from) * attribute.getCandleUnit();
    }

    @Override
    public FloatFunction getCanvasYFunction(RectF drawRegion, float max, float min) {
        // Mirror of NormalConvert: the clamped value is reflected across the region, so min sits
        // at the top and max at the bottom.
        return data -> {
            data = Math.min(Math.max(data, min), max);
            return drawRegion.top + drawRegion.bottom - (drawRegion.bottom -
                    (data - min) * ((drawRegion.bottom - drawRegion.top) / (max - min)));
        };
    }

    @Override
    public float getDateX(float kLineX, int position) {
        return (kLineX + attribute.getCandleUnit() * position);
    }

    @Override
    public FloatFunction getKLineYFunction(RectF drawRegion, float max, float min) {
        // Reflects y across the region first, then uses the same inverse as the normal mapping, so
        // it undoes getCanvasYFunction.
        return data -> max - (drawRegion.bottom + drawRegion.top - data - drawRegion.top) / ((drawRegion.bottom - drawRegion.top) / (max - min));
    }

    @Override
    public boolean isCursorHere(float kLineX, float cursorX) {
        return Math.abs(cursorX - kLineX) < (attribute.getCandleUnit()/ 2f);
    }
}
