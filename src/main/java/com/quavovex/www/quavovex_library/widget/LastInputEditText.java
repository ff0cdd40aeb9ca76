package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input whose cursor stays after the last character, so typing always appends. A linked view
 * shows the focus (selected while this field has it).
 */
public class LastInputEditText extends AppCompatEditText {

    private View mLinkView;

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkView(View linkView) {
        mLinkView = linkView;
        if (linkView != null) linkView.setSelected(hasFocus());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) setSelection(end);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mLinkView != null) mLinkView.setSelected(focused);
    }
}
