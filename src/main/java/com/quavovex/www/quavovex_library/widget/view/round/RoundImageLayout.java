package com.quavovex.www.quavovex_library.widget.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavovex.www.quavovex_library.R;

public class RoundImageLayout extends FrameLayout {
    public RoundImageLayout(Context context) {
        this(context, null);
    }

    /**
     * Draws a rounded rectangle, then SRC_IN keeps only the source pixels that fall inside it.
     * With radius 0 the whole bitmap is kept.
     */
    private Bitmap getRoundBitmap(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap roundBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(roundBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Matrix(), paint);
        return roundBitmap;
    }

    public RoundImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageLayout);
        int radius = ta.getDimensionPixelSize(R.styleable.RoundImageLayout_radius, 0);
        ta.recycle();
        // The background from XML must be a BitmapDrawable, or this cast throws; with no
        // background the call fails instead.
        Bitmap originalBitmap = (((BitmapDrawable) getBackground()).getBitmap());
        Bitmap roundBitmap = getRoundBitmap(originalBitmap, radius);
        setBackground(new BitmapDrawable(context.getResources(), roundBitmap));
    }
}
