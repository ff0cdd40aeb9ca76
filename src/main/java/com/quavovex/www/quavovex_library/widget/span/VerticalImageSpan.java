package com.quavovex.www.quavovex_library.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * ImageSpan for setting image, display the picture vertically centered
 */
public class VerticalImageSpan extends ImageSpan {

    /**
     * The drawable must already have bounds set, because both size and drawing read getBounds.
     */
    public VerticalImageSpan(@NonNull Drawable d) {
        super(d);
    }

    /**
     * 覆写此方法，使图片比例和字体Text比例一致
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                // 获取字体高度
                int fontHeight = fmPaint.bottom - fmPaint.top;
                // 获取图片高度
                int drHeight = rect.bottom - rect.top;
                // 算出需要垂直居中偏移的量，这样往下移的尺寸就有一半在实现的行高中
                int centerY = drHeight / 2 - fontHeight / 4;

                // The line metrics are centred on the image rather than the text. Example: a 40px
                // image with 20px font height gives ascent -25 and descent 15, a span of 40.
                fm.ascent = -(drHeight / 2 + fontHeight / 4);
                fm.descent = centerY;

                fm.top = fm.ascent;
                fm.bottom = centerY;
            }
            // The reported width is bounds.right, which equals the image width only when bounds
            // start at 0.
            return rect.right;
        } catch (Exception e) {
            e.printStackTrace();
            return super.getSize(paint, text, start, end, fm);
        }

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            Drawable d = getDrawable();
            canvas.save();
            // Centres the image between the line's top and bottom, using bounds.bottom as the
            // image height.
            canvas.translate(x, top + (bottom - top - d.getBounds().bottom) / 2);
            d.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }

    }
}
