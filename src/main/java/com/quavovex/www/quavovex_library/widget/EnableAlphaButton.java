package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.wdiget.AppCompatEffectButton;

/**
 * A button drawn half transparent while disabled, so the user sees it cannot be pressed yet.
 */
public class EnableAlphaButton extends AppCompatEffectButton {

    private static final float DISABLED_ALPHA = 0.5f;

    public EnableAlphaButton(Context context) {
        this(context, null);
    }

    public EnableAlphaButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public EnableAlphaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAlpha(isEnabled() ? 1f : DISABLED_ALPHA);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
