package com.quavovex.module.trade.spot.grid.widget.seekbar;

import androidx.annotation.ColorInt;

/**
 * 颜色收集器
 */
public interface ColorCollector {

    /**
     * 收集颜色
     * 返回false 表示无法收集 请使用默认颜色
     * 范围[start,end] index 为0  表示[start,start+distance] 的颜色
     */
    boolean collectSectionTrackColor(@ColorInt int[] colors);
}
