/*
 * Draws a small filled triangle that points down, at a fixed size of 12 by 7 dp. Whatever size the
 * parent asks for, onMeasure keeps this size. The path and paint are built once in the
 * constructor, and setColor changes the paint and redraws the view.
 */
package com.quavovex.module.trade.spot.grid.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ArrowView extends View {

    private final Paint mPaint;
    private final Path mPath;
    private final int mWidth;
    private final int mHeight;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWidth = SizeUtils.dp2px(context, 12f);
        mHeight = SizeUtils.dp2px(context, 7f);
        mPath = new Path();
        // 在此处构建三角形路径
        mPath.moveTo(0,0);
        mPath.lineTo(mWidth, 0);
        // The triangle uses the full width along the top edge and meets at a point at the bottom
        // centre, so it points down.
        mPath.lineTo(mWidth / 2f, mHeight);
        mPath.close();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is drawn with the paint's current color, which setColor sets.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 使用固定尺寸，忽略测量规格
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // 立即请求重绘
        // 刷新View 从而调用onDraw让mPaint生效
        invalidate();
    }
}
