package com.quavovex.www.quavovex_library.widget.view.round;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RoundCornerHelper {

    /**
     * A ColorDrawable cannot round its corners, so its colour is copied into a new
     * GradientDrawable. A GradientDrawable is changed in place, and any other drawable, or null,
     * is returned as it was.
     */
    private static Drawable getRoundDrawable(Drawable drawable, RoundAttributeHolder holder) {
        if (drawable instanceof ColorDrawable) {
            int color = ((ColorDrawable) drawable).getColor();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            setGradientDrawableRadius(gradientDrawable, holder);
            return gradientDrawable;
        }
        if (drawable instanceof GradientDrawable) {
            setGradientDrawableRadius((GradientDrawable) drawable, holder);
        }
        return drawable;
    }

    private static void setGradientDrawableRadius(GradientDrawable gradientDrawable, RoundAttributeHolder holder) {
        // A positive shared radius wins over the four corner radii; only when it is zero do the
        // corner values apply, so all unset gives square corners.
        if (holder.radius > 0) {
            gradientDrawable.setCornerRadius(holder.radius);
        } else {
            // Radii pairs in order: top-left, top-right, bottom-right, bottom-left
            float[] radiusArray = new float[8];
            // Each corner needs an x and a y radius; both get the same value, so corners are
            // circular.
            radiusArray[0] = radiusArray[1] = holder.radiusTopLeft;
            radiusArray[2] =radiusArray[3] =holder.radiusTopRight;
            radiusArray[4] =radiusArray[5] =holder.radiusBottomRight;
            radiusArray[6] =radiusArray[7] =holder.radiusBottomLeft;
            gradientDrawable.setCornerRadii(radiusArray);
        }
    }

    public static void setRoundBackground(View view, AttributeSet attrs) {
        RoundAttributeHolder holder = new RoundAttributeHolder(view.getContext(), attrs);
        view.setBackground(getRoundDrawable(view.getBackground(), holder));
    }
}
