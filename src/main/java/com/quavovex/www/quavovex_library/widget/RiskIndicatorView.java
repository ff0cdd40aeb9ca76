package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.frank.www.base_library.application.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 风险指数View
 */
public class RiskIndicatorView extends View {

    private Path path = new Path();
    private RectF rectF = new RectF();
    private float[] position = new float[2];

    public PathMeasure pathMeasure = new PathMeasure();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;

    /**
     * 弧线颜色
     */
    private List<Integer> colors = new ArrayList<>();

    /**
     * 弧度序号
     */
    private List<String> texts = Arrays.asList(">1.7", "1.5", "1.3", "1.1");

    /**
     * 弧线宽度
     */
    private float arcStrokeWidth = BaseApplication.getContext().getResources().getDimension(R.dimen.space_8dp);

    private float halfStrokeWidth = arcStrokeWidth / 2;

    /**
     * 弧线对应的角度
     */
    private float startAngle = -150;
    private float totalAngle = 120;

    /**
     * 需要将整个弧平分多少份
     */
    private int angleCount = 3;

    /**
     * 弧线除了strokeWidth 的间距
     */
    private float arcPadding = 10f;

    /**
     * 指针宽度
     */
    private float pointerWidth = 8f;

    private float centerStrokeWidth = 6;
    private float centerRadius = 12;

    /**
     * 指针颜色
     */
    private int pointerColor = 0xff408cff;

    /**
     * 弧线旁侧文字的颜色
     */
    private int arcTextColor = 0xff9bb4cc;

    /**
     * 最小值表示
     */
    private float minIndex = 1.1f;
    /**
     * 最大值表示
     */
    private float maxIndex = 1.7f;
    /**
     * 风险指数
     */
    private float riskIndex = 1.1f;

    /**
     * 弧线旁侧文字的大小
     */
    private float arcTextSize = dp2px(getContext(), 10);

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public RiskIndicatorView(Context context) {
        this(context, null);
    }

    public RiskIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors.clear();
        colors.add(KResManager.INSTANCE.getTcRiseColor());
        colors.add(ContextCompat.getColor(context, R.color.warn));
        colors.add(KResManager.INSTANCE.getTcFallColor());
    }

    /**
     * 绘制圆弧
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        // The arc is laid out in a square of side width, so height is overwritten here and
        // drawCenterCircle uses width/2 for both axes, ignoring the measured height.
        height = width;
        rectF.set(halfStrokeWidth + arcPadding, halfStrokeWidth + arcPadding, width - halfStrokeWidth - arcPadding, width - arcPadding - halfStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcStrokeWidth);
        // 120 degrees over 3 parts gives 40 degrees per colored segment, starting at -150 and
        // ending at -30, so the gauge opens upward.
        float itemAngle = totalAngle / angleCount;
        for (int i = 0; i < angleCount; i++) {
            // The modulo lets angleCount exceed the three colors by cycling them; an empty colors
            // list would throw here.
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(rectF, startAngle + i * itemAngle, itemAngle, false, paint);
        }
    }

    /**
     * 绘制圆环辅助文案
     * @param canvas
     */
    private void drawArcText(Canvas canvas) {
        paint.setTextSize(arcTextSize);
        paint.setColor(arcTextColor);
        paint.setStyle(Paint.Style.FILL);
        float textLength = paint.measureText("0.0");
        // This length comes from the path set in drawPointer, so drawArcText must run after
        // drawPointer or it measures an empty or stale path.
        float dis = pathMeasure.getLength();
        for (int i = 0; i < texts.size(); i++) {
            // Four labels at distances 0, 1/3, 2/3 and 3/3 of the arc mark both ends and the two
            // segment boundaries; the fourth label needs texts to have angleCount + 1 entries.
            pathMeasure.getPosTan(i * dis / angleCount, position, null);
            float offset = textLength / 2;
            float baseLineOffset = arcStrokeWidth * 1.8f;
            // The first label is wider than the others, so it is shifted a full measured width
            // left instead of half.
            if (i == 0) {
                offset = offset * 2;
            }
            canvas.drawText(texts.get(i), position[0] - offset, position[1] + baseLineOffset, paint);
        }
    }

    private void drawCenterCircle(Canvas canvas) {
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        paint.setColor(pointerColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(centerStrokeWidth);
        canvas.drawCircle(centerX, centerY, centerRadius, paint);
    }

    /**
     * 绘制指针
     * @param canvas
     */
    private void drawPointer(Canvas canvas) {
        paint.setStrokeWidth(pointerWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pointerColor);
        float centerX = width / 2.0f;
        float centerY = height / 2.0f;
        path.reset();
        path.addArc(rectF, startAngle, totalAngle);
        pathMeasure.setPath(path, false);
        // The pointer runs backward along the arc: riskIndex 1.1 maps to the full length (right
        // end) and 1.7 to 0 (left end); 1.4 gives half the length.
        float dis = pathMeasure.getLength() * (1 - (riskIndex - minIndex) / (maxIndex - minIndex));
        pathMeasure.getPosTan(dis, position, null);
        float innerPointX = position[0];
        float innerPointY = position[1];

        // This is the arc radius in the square minus a half stroke; the pointer starts at the
        // center circle's rim by scaling the center-to-tip vector by centerRadius / radiusValue.
        float radiusValue = (rectF.right - rectF.left - arcStrokeWidth) / 2.0f;
        float outerPointX = centerX + centerRadius * (innerPointX - centerX) / radiusValue;
        float outerPointY = centerY + centerRadius * (innerPointY - centerY) / radiusValue;
        canvas.drawLine(outerPointX, outerPointY, innerPointX, innerPointY, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawPointer must stay before drawArcText because it loads the arc path into pathMeasure.
        drawArc(canvas);
        drawPointer(canvas);
        drawCenterCircle(canvas);
        drawArcText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = resolveSize(400, widthMeasureSpec);
        // Height only needs the upper half of the square plus room for the center circle and its
        // stroke.
        height = resolveSize((int) (width / 2 + centerRadius + centerStrokeWidth), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    public void setRiskIndex(float riskIndex) {
        // Clamped to the 1.1..1.7 range so the pointer never leaves the arc.
        if (riskIndex < 1.1f) {
            riskIndex = 1.1f;
        } else if (riskIndex > 1.7f) {
            riskIndex = 1.7f;
        }
        this.riskIndex = riskIndex;
        invalidate();
    }
}
