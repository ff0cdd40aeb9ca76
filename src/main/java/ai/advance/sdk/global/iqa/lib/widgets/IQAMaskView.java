package ai.advance.sdk.global.iqa.lib.widgets;

import ai.advance.sdk.global.iqa.lib.JNI;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws a dim mask with a clear card window, corner marks and a dashed frame.
 */
public class IQAMaskView extends View {

    private final Paint  maskPaint;
    private final Paint  linePaint;
    private final RectF  cardRect;
    private final Path   maskPath;
    private final Path   cornerPath;
    private final RectF  frameRect;
    private       Paint  dashPaint;

    public IQAMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = this.getResources();
        String packageName = context.getPackageName();

        // 遮罩 paint
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(
                resources.getColor(resources.getIdentifier("iqa_main_bg", "color", packageName)));
        maskPaint.setStrokeWidth(dpToPx(1.0f));

        // 线 paint
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(resources.getColor(
                resources.getIdentifier("advance_black", "color", packageName)));
        linePaint.setStrokeWidth(dpToPx(1.0f));
        linePaint.setStyle(Paint.Style.STROKE);

        cardRect = new RectF();
        maskPath = new Path();
        cornerPath = new Path();
        frameRect = new RectF();
    }

    private int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Corner arms are 9.4% of the card height; for a 400 px high window, each arm is 37.6 px and
     * the stroke is 7.52 px.
     */
    private synchronized void drawCorners(Canvas canvas) {
        cornerPath.reset();
        float length = cardRect.height() * 0.094f;
        cornerPath.moveTo(cardRect.left, cardRect.top + length);
        cornerPath.lineTo(cardRect.left, cardRect.top);
        cornerPath.lineTo(cardRect.left + length, cardRect.top);
        cornerPath.moveTo(cardRect.left + length, cardRect.bottom);
        cornerPath.lineTo(cardRect.left, cardRect.bottom);
        cornerPath.lineTo(cardRect.left, cardRect.bottom - length);
        cornerPath.moveTo(cardRect.right, cardRect.top + length);
        cornerPath.lineTo(cardRect.right, cardRect.top);
        cornerPath.lineTo(cardRect.right - length, cardRect.top);
        cornerPath.moveTo(cardRect.right - length, cardRect.bottom);
        cornerPath.lineTo(cardRect.right, cardRect.bottom);
        cornerPath.lineTo(cardRect.right, cardRect.bottom - length);
        // Corners use a thicker stroke, then the width is reset to 1 dp so the outline and later
        // draws stay thin.
        linePaint.setStrokeWidth(length / 5.0f);
        canvas.drawPath(cornerPath, linePaint);
        linePaint.setStrokeWidth(dpToPx(1.0f));
        canvas.drawRect(cardRect, linePaint);

    }

    /**
     * The window is inset horizontally by width times the quality threshold and vertically by
     * height times the sharpness threshold. Drawing the inner rectangle clockwise and the outer
     * one counter-clockwise leaves the window unpainted under the default winding fill rule.
     */
    private void drawMask(Canvas canvas) {
        float QualityThreshold = (float) (getMeasuredWidth() * JNI.getQualityThreshold());
        float bottomOffset = getBottomOffset();
        // These coordinates use getLeft and getTop, which are in parent space, while the canvas is
        // in view space; they line up only when the view sits at the parent origin.
        cardRect.left = getLeft() + QualityThreshold;
        cardRect.top = getTop() + bottomOffset;
        cardRect.right = getRight() - QualityThreshold;
        cardRect.bottom = getBottom() - bottomOffset;
        maskPath.reset();
        maskPath.addRect(cardRect, Path.Direction.CW);
        maskPath.addRect(getLeft(), getTop(), getRight(), getBottom(), Path.Direction.CCW);
        canvas.drawPath(maskPath, maskPaint);
    }

    public void setFrameAlpha(int alpha) {
    }

    public void setFrameColor(int color) {
        maskPaint.setColor(color);
        postInvalidate();
    }

    public void setLineColor(int color){
        linePaint.setColor(color);
        postInvalidate();
    }

    /**
     * Arguments are fractions of the view size; 0.1 on a 1000 px wide view gives an edge 100 px
     * from the left.
     */
    public void setFrameBounds(float left, float top, float right, float bottom) {
        if (cardRect == null) return;
        // The bounds update only when all four edges differ from the stored values by more than
        // 0.0001.
        if (Math.abs(frameRect.left - left) > 0.0001 && Math.abs(frameRect.top - top) > 0.0001 && Math.abs(frameRect.right - right) > 0.0001 && Math.abs(frameRect.bottom - bottom) > 0.0001) {
            this.frameRect.left = (float) this.getLeft() + (float) this.getWidth() * left;
            this.frameRect.top = (float) this.getTop() + (float) this.getHeight() * top;
            this.frameRect.right = (float) this.getLeft() + (float) this.getWidth() * right;
            this.frameRect.bottom = (float) this.getTop() + (float) this.getHeight() * bottom;
            postInvalidate();
        }
    }

    public float getBottomOffset() {
        return (float) (getMeasuredHeight() * JNI.getSharpnessThreshold());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMask(canvas);
        drawCorners(canvas);
        // The dash paint is built on the first draw and reused afterwards.
        if (dashPaint == null){
            dashPaint = new Paint();
            dashPaint.setStrokeWidth(dpToPx(3.0f));
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(Color.GREEN);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
            dashPaint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawRect(frameRect, dashPaint);

    }
}
