package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch the code can set back without telling its listener, e.g. to undo a tap whose request
 * failed: {@link #setChecked(boolean, boolean)}.
 */
public class ObedientSwitch extends SwitchCompat {

    private OnCheckedChangeListener mListener;

    public ObedientSwitch(Context context) {
        super(context);
    }

    public ObedientSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObedientSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** With silent true the listener is not called for this change. */
    public void setChecked(boolean checked, boolean silent) {
        if (!silent) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
