package ai.advance.sdk.global.iqa.lib.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that can outline a normalized rectangle and highlight edges of the view.
 */
public class IQAPreviewImageView extends AppCompatImageView {

    private final Paint  linePaint = new Paint();
    private       int    leftEdge;
    private       int    topEdge;
    private       int    rightEdge;
    private       int    bottomEdge;
    private       RectF  pointRect;
    private       Bitmap bitmap;

    public IQAPreviewImageView(Context context, AttributeSet attr) {
        super(context, attr);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#ffff33"));
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * An edge is drawn only when its flag equals exactly 1; any other value hides it.
     */
    public void setEdges(int leftEdge, int topEdge, int rightEdge, int bottomEdge) {
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.topEdge = topEdge;
        this.bottomEdge = bottomEdge;
        postInvalidate();
    }

    public boolean hasBitmap() {
        return getBitmap() != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        super.onDraw(canvas);
        if (pointRect != null) {
            // The stroke is 0.5% of the width, so a 1080 px wide view gives 5.4 px; the same value
            // sets the corner radius.
            linePaint.setStrokeWidth(width * 0.005f);
            // The point rectangle holds fractions of the view size, so 0.5 maps to the centre.
            canvas.drawRoundRect(new RectF(pointRect.left * width, pointRect.top * height, pointRect.right * width, pointRect.bottom * height),
                    linePaint.getStrokeWidth(),
                    linePaint.getStrokeWidth(),
                    linePaint);
        }

        if (leftEdge == 1) {
            canvas.drawLine(0, 0, 0, height, linePaint);
        }
        if (topEdge == 1) {
            canvas.drawLine(0, 0, width, 0, linePaint);
        }
        if (bottomEdge == 1) {
            canvas.drawLine(0, height, width, height, linePaint);
        }
        if (rightEdge == 1) {
            canvas.drawLine(width, 0, width, height, linePaint);
        }

    }

    @Override
    public void setImageBitmap(Bitmap bt) {
        // Passing null recycles the previously held bitmap, so callers must not still be using it.
        if (null == bt && bitmap != null) {
            bitmap.recycle();
        }
        bitmap = bt;
        // A recycled bitmap is treated like null, leaving the view empty.
        if (bitmap != null && !bitmap.isRecycled()) {
            super.setImageBitmap(bt);
        } else {
            super.setImageBitmap(null);
            bitmap = null;
        }
    }

    public void setPointRect(RectF pointRect) {
        this.pointRect = pointRect;
        postInvalidate();
    }

}
