package com.quavovex.module.fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 就是一个TextView，text和drawable居中显示，drawable在text前、后都可以。
 * <p> 只能将文字和drawable当作一个整体来居中
 */
@Deprecated
public class DrawableCenterTextView extends AppCompatTextView {


    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawables[0] is left (or start) and drawables[2] is right; top and bottom drawables are
        // ignored.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeftOrTop = drawables[0];
            if (drawableLeftOrTop != null) {
                // Gravity is set to left so the text starts at the edge; the translate then shifts
                // drawable and text together to the middle. Example: width 300, text 100, drawable
                // 20, padding 10 gives a shift of (300 - 130) / 2 = 85.
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeftOrTop.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Only a single line is measured, so multi-line or wrapped text is not centred
                // correctly.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            } else {
                Drawable drawableRightOrBottom = drawables[2];
                if (drawableRightOrBottom != null) {
                    setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    float textWidth = getPaint().measureText(getText().toString());
                    int drawablePadding = getCompoundDrawablePadding();
                    int drawableWidth = drawableRightOrBottom.getIntrinsicWidth();
                    float bodyWidth = textWidth + drawableWidth + drawablePadding;
                    // Mirror case: with right gravity the block sits at the right edge, so it is
                    // shifted left by the same half of the free width.
                    canvas.translate(-((getWidth() - bodyWidth) / 2), 0);
                } else
                    setGravity(Gravity.CENTER);
            }
        }
        super.onDraw(canvas);
    }
}
