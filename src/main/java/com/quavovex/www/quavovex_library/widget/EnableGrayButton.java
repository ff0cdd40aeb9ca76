package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.wdiget.AppCompatEffectButton;

/**
 * A button drawn in grey while disabled, so the user sees it cannot be pressed yet.
 */
public class EnableGrayButton extends AppCompatEffectButton {

    public EnableGrayButton(Context context) {
        this(context, null);
    }

    public EnableGrayButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public EnableGrayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGray(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyGray(enabled);
    }

    private void applyGray(boolean enabled) {
        if (enabled) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }
}
