package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavovex.www.quavovex_library.R;

public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    //用于绘制圆角的画笔
    private Paint roundPaint;
    //用于往圆角里面填充图片的画笔
    private Paint imagePaint;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
            // fradius is the default for every corner, so a single attribute rounds all four and
            // per-corner attributes override it.
            float fradius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_fradius, 0);
            topLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_topLeftRadius, fradius);
            topRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_topRightRadius, fradius);
            bottomLeftRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottomLeftRadius, fradius);
            bottomRightRadius = typedArray.getDimension(R.styleable.RoundAngleFrameLayout_bottomRightRadius, fradius);
            typedArray.recycle();
        }
        //roundPaint设为白色，否则是黑色。
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        //所谓 DST_OUT 其实就是 目标图像与源图像不重叠的部分
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        //使用离屏缓冲，也就是新建一个图层Bitmap，把要绘制的图形以及Xfermode都绘制到其中，
        //最后再把这个Bitmap贴到View上去。
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        //绘制子view
        super.dispatchDraw(canvas);
        // Corners are cut only after the children are drawn so they clear the children's pixels.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        //把图层内容合成回当前的画布上
        canvas.restore();
    }

    private void drawTopLeft(Canvas canvas) {

        // A zero or negative radius leaves the corner square.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            // Each path is the region between the corner square and the quarter circle, which
            // DST_OUT then removes.
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        int width = getWidth();
        if (topRightRadius > 0) {
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        int height = getHeight();
        if (bottomLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        if (bottomRightRadius > 0) {
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

}
