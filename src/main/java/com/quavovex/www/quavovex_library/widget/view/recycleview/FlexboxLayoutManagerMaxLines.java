package com.quavovex.www.quavovex_library.widget.view.recycleview;

import android.content.Context;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * Keeps its own line limit and tells the base class there is none, then trims the computed lines
 * itself in getFlexLinesInternal.
 */
public class FlexboxLayoutManagerMaxLines extends FlexboxLayoutManager {

    private int maxLines = -1;

    public FlexboxLayoutManagerMaxLines(Context context) {
        this(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public FlexboxLayoutManagerMaxLines(Context context, int flexDirection) {
        this(context, flexDirection, FlexWrap.WRAP);
    }

    public FlexboxLayoutManagerMaxLines(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
        // Stores whatever limit the base class started with, then clears the base limit so only
        // the trim below applies.
        setMaxLine(super.getMaxLine());
        super.setMaxLine(-1);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int count = flexLines.size();
        // A limit of zero or below means no limit; the list is trimmed in place, so the base class
        // sees the shortened list too.
        if (maxLines > 0 && count > maxLines) {
            flexLines.subList(maxLines, count).clear();
        }
        return flexLines;
    }

    @Deprecated
    @Override
    public int getMaxLine() {
        // Always reports no limit, so callers reading this never see the stored value; use
        // getMaxLines for that.
        return -1;
    }

    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setMaxLine(int maxLine) {
        maxLines = maxLine;
    }
}
