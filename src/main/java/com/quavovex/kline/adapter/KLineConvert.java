package com.quavovex.kline.adapter;

import android.graphics.RectF;

import com.quavovex.kline.KRangeHolder;
import com.frank.www.base_library.java8.FloatFunction;

/**
 * Maps between data values and canvas coordinates, so normal and upside-down charts share the
 * drawing code.
 */
public interface KLineConvert {

    float getCanvasX(KRangeHolder kRangeBean, int currentIndex);

    FloatFunction getCanvasYFunction(RectF drawRegion, float max, float min);

    float getDateX(float kLineX, int position);

    FloatFunction getKLineYFunction(RectF drawRegion, float max, float min);

    /**
     * True when the cursor is within half a candle unit of the candle centre, so each candle owns
     * one unit-wide strip.
     */
    boolean isCursorHere(float kLineX, float cursorX);
}
