package com.frank.www.base_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <pre>
 *     desc   :  当使用了drableLeft和drableRight时，自动让文字和drable一块在中心位置显示，
 * </pre>
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Compound drawables are ordered left, top, right, bottom; only left (0) and right (2)
            // are used here.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
                // Shifts by 5/11 of the free width rather than 1/2. Example: width 220, body 110
                // gives a shift of 50 px, not 55.
                canvas.translate((getWidth() - bodyWidth) / (1.0f * 11) * 5, 0);
            } else {
                Drawable drawableRight = drawables[2];
                if (drawableRight != null) {
                    // With right gravity the content sits at the right edge, so shifting left by
                    // the same 5/11 of the free width pulls it toward the centre.
                    setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                    float textWidth = getPaint().measureText(getText().toString());
                    int drawablePadding = getCompoundDrawablePadding();
                    float bodyWidth = textWidth + drawableRight.getIntrinsicWidth() + drawablePadding;

                    canvas.translate(-(getWidth() - bodyWidth) / (1.0f * 11) * 5, 0);
                }else{
                    // setGravity during onDraw requests a new layout and redraw, so this branch
                    // takes effect on the following frame.
                    setGravity(Gravity.CENTER);
                }
            }
        }
        super.onDraw(canvas);
    }
}
