package com.quavovex.kline.bean;

/**
 * One indicator line: its period or multiplier, its drawing colour, and whether it is drawn.
 */
public class IndicatorParams {
    public int value;
    public int color;
    public boolean visible;

    /**
     * Lines start visible by default.
     */
    public IndicatorParams(int value, int color) {
        this.value = value;
        this.color = color;
        this.visible = true;
    }

    public IndicatorParams(int value, int color, boolean visible) {
        this.value = value;
        this.color = color;
        this.visible = visible;
    }
}
