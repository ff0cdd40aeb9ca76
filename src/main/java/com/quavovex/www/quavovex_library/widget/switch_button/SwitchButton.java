package com.quavovex.www.quavovex_library.widget.switch_button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

/**
 * An on/off switch whose track and thumb follow the light or dark theme of the app.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Track and thumb of the current theme (light or dark). */
    public void initBackground() {
        if (SharedStatusUtils.isLightMode(getContext())) {
            setBackDrawableRes(R.drawable.switch_custom_track_selector_new);
            setThumbDrawableRes(R.drawable.switch_custom_thumb_new);
        } else {
            setBackDrawableRes(R.drawable.switch_custom_track_selector_new_dark);
            setThumbDrawableRes(R.drawable.switch_custom_thumb_new_dark);
        }
    }

    private OnCheckedChangeListener mListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state; when notify is false the checked-change listener is not told. */
    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }

    /** Sets the state with no thumb animation. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }

    public void setThumbColorRes(int colorRes) {
        setThumbTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    public void setTintColor(int colorRes) {
        setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }

    public void setBackDrawableRes(int drawableRes) {
        setTrackResource(drawableRes);
    }

    public void setThumbDrawableRes(int drawableRes) {
        setThumbResource(drawableRes);
    }
}
