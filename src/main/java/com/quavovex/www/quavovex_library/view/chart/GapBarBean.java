package com.quavovex.www.quavovex_library.view.chart;

/**
 * Plain holder of a bar width and a gap width in whole pixels.
 */
public class GapBarBean {
    public int barWidth;

    public int gapWidth;

    public GapBarBean(int barWidth, int gapWidth) {
        this.barWidth = barWidth;
        this.gapWidth = gapWidth;
    }
}
