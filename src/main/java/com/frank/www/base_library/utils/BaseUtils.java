package com.frank.www.base_library.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.frank.www.base_library.R;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.ui.DensityUtils;

public class BaseUtils {
    /**
     * drawable
     */
    public static Drawable createRadiusDrawable(float radius, @ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        // Radius is given in dp and converted to pixels here.
        drawable.setCornerRadius(DensityUtils.dp2px(radius));
        drawable.setColor(color);
        // Alpha 255 keeps the fill fully opaque.
        drawable.setAlpha(255);
        return drawable;
    }

    public static Drawable createRadiusDrawable(float radius, @ColorInt int stroke, @ColorInt int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(radius));
        // Stroke width is 1 pixel, not dp.
        drawable.setStroke(1, stroke);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * font
     */
    public final static int font_roboto_bold = 0;
    public final static int font_roboto_medium = 1;
    public final static int font_roboto_regular = 2;

    /**
     * Any type other than bold or medium, including unknown values, falls back to regular; below
     * API 26 the default typeface is always returned.
     */
    public static Typeface getFont(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int fontId = R.font.roboto_regular;
            switch (type) {
                case font_roboto_bold:
                    fontId = R.font.roboto_bold;
                    break;
                case font_roboto_medium:
                    fontId = R.font.roboto_medium;
                    break;
            }
            return BaseApplication.getContext().getResources().getFont(fontId);
        } else {
            return Typeface.DEFAULT;
        }
    }

    public static void setFont(TextView textView, int type) {
        // Below API 26, or for an unknown type, the text view keeps its current typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            switch (type) {
                case font_roboto_bold:
                    textView.setTypeface(BaseApplication.getContext().getResources().getFont(R.font.roboto_bold));
                    break;
                case font_roboto_medium:
                    textView.setTypeface(BaseApplication.getContext().getResources().getFont(R.font.roboto_medium));
                    break;
                case font_roboto_regular:
                    textView.setTypeface(BaseApplication.getContext().getResources().getFont(R.font.roboto_regular));
                    break;
            }
        }
    }

    /**
     * layout
     */

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params lack margins are left unchanged without error.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }



}
