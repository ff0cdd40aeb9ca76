package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;

/**
 * 风险指数View
 */
public class RiskIndicatorView2 extends View {

    //圆弧半径
    private float arcRadius;
    private RectF rectF = new RectF();

    /**
     * 弧线绘制参数
     */
    private Paint arcPaint;
    private float arcStrokeWidth;
    private float arcPadding;
    private int[] arcColors;
    private float textPadding;

    /**
     * 画笔
     */
    private Paint textPaint;
    private Paint pointerPaint;
    private Paint circlePaint;

    private int startAngle = 210;
    private int sweepAngle = 120;

    /**
     * value的代表的最小位置，和最大位置（即起始位置）
     */
    private float minValue = 1.1f;
    private float maxValue = 1.7f;
    private float currValue = 1.4f;

    private String leftText = ">1.7";
    private String rightText = "1.1";

    private Path path = new Path();
    private PathMeasure pathMeasure = new PathMeasure();
    private float[] position = new float[2];
    private float textWidth;
    private LinearGradient linearGradient;
    private int mWidth;
    private int mHeight;

    public RiskIndicatorView2(Context context) {
        this(context, null);
    }

    public RiskIndicatorView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskIndicatorView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stroke width, padding and text sizes are converted from dp once; changing them after
        // layout needs a new measure.
        arcRadius = dp2px(30);
        arcStrokeWidth = dp2px(10);
        arcPadding = dp2px(6);
        textPadding = dp2px(8);


        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        //线性渐变色，由左到右
        arcColors = new int[] {KResManager.INSTANCE.getTcRiseColor(),KResManager.INSTANCE.getTcFallColor()};

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.tc_secondary));
        textPaint.setTextSize(dp2px(12));

        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(Color.parseColor("#7D92A8"));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);

        textWidth = Math.max(textPaint.measureText(leftText),textPaint.measureText(rightText));
    }

    public int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        drawPointer(canvas);
        drawCircleIndicator(canvas);
        drawText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width fits the arc diameter plus a stroke, with the side labels and their padding on
        // both sides.
        mWidth = resolveSize((int) (arcRadius* 2 + arcStrokeWidth + textPadding * 2 + textWidth * 2), widthMeasureSpec);
        mHeight = resolveSize((int) (arcRadius + arcStrokeWidth * 2), heightMeasureSpec);
        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
    }

    /**
     * 绘制圆弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        float left = arcStrokeWidth / 2 + textWidth;
        float top = arcStrokeWidth / 2;
        float right = mWidth - textWidth - arcStrokeWidth / 2;
        // The bottom is derived from width so the bounds stay square in width regardless of the
        // measured height.
        float bottom = mWidth - textWidth * 2 - arcStrokeWidth / 2;
        rectF.set(left, top, right, bottom);
        // The gradient is horizontal across the arc bounds, so color depends on x only, from rise
        // color at left to fall color at right.
        linearGradient = new LinearGradient(rectF.left, 0, rectF.right, 0, arcColors, null, Shader.TileMode.CLAMP);
        arcPaint.setShader(linearGradient);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint);
    }

    /**
     * 绘制当前值在圆弧上对应的圆点
     *
     * @param canvas
     */
    private void drawCircleIndicator(Canvas canvas) {
        float[] points = getArcPos(currValue);
        canvas.drawCircle(points[0], points[1], 0.3f * arcStrokeWidth, circlePaint);
    }

    /**
     * 绘制指针
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        canvas.save();
        // The canvas is moved to the arc center, assuming the bounds start at top close to 0, so
        // the pointer rotates about it.
        canvas.translate(mWidth / 2, rectF.bottom / 2);
        path.reset();
        //根据currValue换算为角度
        float angle = (1 - (currValue - minValue) / (maxValue - minValue)) * sweepAngle + startAngle;
        canvas.rotate(angle);

        // The result is passed through dp2px again even though arcStrokeWidth is already in
        // pixels, so the base radius scales with density twice.
        int side = dp2px((arcStrokeWidth / 2) / 2);
        canvas.drawCircle(0, 0, side, pointerPaint);
        // The tip ends a stroke plus padding inside the arc.
        float x = (rectF.bottom) / 2 - arcStrokeWidth - arcPadding;
        float r = side / 4;
        canvas.drawCircle(x, 0, r, pointerPaint);
        path.moveTo(0, -side);
        path.lineTo(x, -r);
        path.lineTo(x, r);
        path.lineTo(0, side);
        path.close();
        canvas.drawPath(path, pointerPaint);
        canvas.restore();
    }

    /**
     * 绘制辅助文字
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        // Both labels share a baseline a little below the left end of the arc; the arc is
        // symmetric, so the right end has the same height.
        float[] ints = getArcPos(maxValue);
        float baseLine = ints[1] + dp2px(4);
        canvas.drawText(leftText, 0, baseLine, textPaint);
        canvas.drawText(rightText, mWidth - textWidth, baseLine, textPaint);
    }

    /**
     * 获取value在圆上的位置
     *
     * @param value
     */
    private float[] getArcPos(float value) {
        path.reset();
        path.addArc(rectF, startAngle, sweepAngle);
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // currValue is not clamped, so values outside minValue..maxValue fall before 0 or past the
        // length and pathMeasure pins them to the path ends.
        float v = length * (1 - (value - minValue) / (maxValue - minValue));
        pathMeasure.getPosTan(v, position, null);
        // The shared position array is returned; callers must read it before the next call.
        return position;
    }

    public void setRiskIndex(float riskIndex){
        this.currValue = riskIndex;
        invalidate();
    }
}
