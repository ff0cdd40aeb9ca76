package com.quavovex.www.quavovex_library.widget.expand.pinnedheader;

import android.graphics.Rect;

/**
 * Lets the pinned header's position and bounds be read from outside the decoration.
 */
public interface IPinnedHeaderDecoration {
    /**
     * 获得pinned view的位置
     */
    int getPinnedHeaderPosition();

    /**
     * 获得pinned view的rect
     */
    Rect getPinnedHeaderRect();
}
