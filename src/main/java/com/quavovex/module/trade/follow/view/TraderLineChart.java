package com.quavovex.module.trade.follow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.follow.bean.LineChartBean;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.quavovex_library.utils.color.QuavovexColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟随交易--交易者收益图
 */
public class TraderLineChart extends View {
    private int dividerCount = 4;
    private int width;
    private int height;
    private Paint paint;
    private Path linePath;
    private Path areaPath;
    private List<PointF> pointList;
    private float[] limitValue;
    private List<String> timeList;
    private List<Float> amountList;
    private LinearGradient gradient;
    private boolean showPercentage = true;
    private int themeArea = 0x44408CFF;

    private float moveX = 0;
    private float downX;
    private float downY;

    private Paint textPaint;
    private String emptyText;

    public TraderLineChart(Context context) {
        this(context, null);
    }

    public TraderLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        QuavovexColor.init(context);
        pointList = new ArrayList<>();
        timeList = new ArrayList<>();
        amountList = new ArrayList<>();

        linePath = new Path();
        areaPath = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(30.0F);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(QuavovexColor.tc_tertiary);

        emptyText = context.getString(R.string.chart_null);

        gradient = new LinearGradient(0, 0, 0, 1000, themeArea, 0x00000000, Shader.TileMode.MIRROR);
    }

    /**
     * Returns {max, min} for the y axis; max is always above min, so the span used for scaling is
     * never zero.
     */
    public float[] getLimitValue(List<Float> amountList) {
        float maxValue = getMaxValue(amountList);
        float minValue = getMinValue(amountList);
        // When every value is equal the range would be zero, so it is widened toward zero, e.g.
        // all 5 gives max 10, min 0, and all -3 gives max 0, min -6.
        if (maxValue == minValue) {
            maxValue = Math.max(0, 2 * maxValue);
            minValue = Math.min(0, 2 * minValue);
        }
        // Reached when every value is zero (or the list is empty); a 0..1 range keeps the later
        // division by (max - min) from dividing by zero.
        if (maxValue == 0 && minValue == 0) {
            maxValue = 1;
            minValue = 0;
        }
        return new float[]{maxValue, minValue};
    }

    /**
     * Returns 0 for an empty list; otherwise the largest value, starting from the first element so
     * all-negative lists work.
     */
    public float getMaxValue(List<Float> amountList) {
        if (amountList.isEmpty()) {
            return 0;
        }
        float max = amountList.get(0);
        for (float x : amountList) {
            max = Math.max(max, x);
        }
        return max;
    }

    /**
     * Returns 0 for an empty list; otherwise the smallest value, starting from the first element
     * so all-positive lists work.
     */
    public float getMinValue(List<Float> amountList) {
        if (amountList.isEmpty()) {
            return 0;
        }
        float min = amountList.get(0);
        for (float x : amountList) {
            min = Math.min(min, x);
        }
        return min;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // width and height are the sizes fixed in onMeasure; padding is taken off to get the plot
        // box.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = width - getPaddingRight();
        int bottom = height - getPaddingBottom();
        // With no data, only the centred empty text is drawn; limitValue and the paths are not
        // touched, so they may still be unset.
        if (amountList.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(emptyText, width / 2F, height / 2F, textPaint);
            return;
        }
        //画线
        paint.setColor(QuavovexColor.theme);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(linePath, paint);

        //画面积
        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(areaPath, paint);

        // The shader must be cleared here, or the grid lines and the selection drawn next would
        // pick up the gradient instead of their colour.
        paint.setShader(null);
        paint.setColor(QuavovexColor.separator);

        //画纵坐标参考线，使用实线
        int stepH = (bottom - top) / (dividerCount - 1);

        float maxValue = limitValue[0];
        // With 4 dividers there are 3 gaps: a range of 10 to -2 gives a step of 4 and labels 10,
        // 6, 2, -2 from top to bottom.
        float coordinateStep = (maxValue - limitValue[1]) / (dividerCount - 1);
        for (int i = 0; i < dividerCount; i++) {
            canvas.drawLine(left, stepH * i + top, right, stepH * i + top, paint);
            float txtValue = maxValue - i * coordinateStep;

            String txt = showPercentage ? NumberFormatUtils.format(txtValue, "+#0.##;-#0.##") + "%" : NumberFormatUtils.format(txtValue, "#0.##;-#0.##");

            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(txt, left - 20, stepH * i + top, textPaint);
        }
        //画横坐标变化时间
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The first and last dates mark both ends of the x axis, 40 px below the plot.
        canvas.drawText(DateUtils.formatDateAndTime(timeList.get(0), "MM.dd"), left, bottom + 40, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(DateUtils.formatDateAndTime(timeList.get(timeList.size() - 1), "MM.dd"), right, bottom + 40, textPaint);
        if (timeList.size() > 4 && timeList.size() % 2 == 1) {
            //点数大于4且为奇数时，在中间显示中点的日期
            textPaint.setTextAlign(Paint.Align.CENTER);
            // For an odd count the middle index, size / 2, sits exactly at the horizontal centre,
            // e.g. 5 points put index 2 at the midpoint.
            canvas.drawText(DateUtils.formatDateAndTime(timeList.get(timeList.size() / 2), "MM.dd"), (left + right) / 2f, bottom + 40, textPaint);
        }

        // Selection needs two points to know the spacing between them.
        if (pointList.size() < 2) {
            return;
        }

        //点选中相应的点
        float diff = pointList.get(1).x - pointList.get(0).x;
        int index = -1;
        for (int i = 0; i < pointList.size(); i++) {
            PointF pointF = pointList.get(i);
            if (Math.abs(moveX - pointF.x) < Math.abs(diff / 2)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            //显示在左还是在右
            boolean showRightSide = index <= pointList.size() / 2;
            PointF pointF = pointList.get(index);
            paint.setColor(QuavovexColor.theme);
            paint.setStrokeWidth(3);

            //画纵向选中线
            canvas.drawLine(pointF.x, bottom, pointF.x, top, paint);

            //画点
            canvas.drawCircle(pointF.x, pointF.y, 10, paint);

            String date = DateUtils.formatDateAndTime(timeList.get(index), "yyyy.MM.dd");
            String amountText = showPercentage ? String.valueOf(amountList.get(index)) + "%" : String.valueOf(amountList.get(index));
            //收益率矩形区域显示
            paint.setColor(QuavovexColor.bg_e_tertiary);
            textPaint.setTextSize(40.0F);
            // This local width shadows the view width field; it is the measured amount text at
            // size 40.
            float width = textPaint.measureText(amountText);
            float left1 = showRightSide ? pointF.x + 10 : pointF.x - 10;
            // The box spans from 10 px off the point to 40 px past the text, with the text itself
            // starting 20 px off the point.
            float right1 = showRightSide ? pointF.x + width + 40 : pointF.x - width - 40;
            float top1 = pointF.y - 70;
            float bottom1 = pointF.y + 50;
            canvas.drawRect(left1, top1, right1, bottom1, paint);
            //绘制收益率
            textPaint.setTextAlign(showRightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            textPaint.setTextSize(40.0F);
            textPaint.setColor(QuavovexColor.theme);
            float x = showRightSide ? pointF.x + 20 : pointF.x - 20;
            float y = pointF.y - 20;
            canvas.drawText(amountText, x, y, textPaint);
            //绘制时间
            textPaint.setTextSize(30.0F);
            textPaint.setColor(QuavovexColor.tc_tertiary);
            canvas.drawText(date, x, pointF.y + 20, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 1000 x 500 px are the default size, used when the parent leaves the size unconstrained.
        width = resolveSize(1000, widthMeasureSpec);
        height = resolveSize(500, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // There is no break on purpose: a press is handled like a move so the point under the
            // finger is selected at once.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moveX = event.getX();
                //按下后继续按滑动处理

            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal drag keeps the parent from intercepting so it can scrub the
                // chart; a vertical one lets the parent scroll.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    //横向滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveX = event.getX();
                } else {
                    //纵向滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

            // Resetting the down point makes the next gesture compare against its own press.
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                break;
        }
        invalidate();
        // Every event is consumed so the chart keeps receiving the whole gesture.
        return true;
    }


    /**
     * An empty list is ignored and the previous data stays drawn; otherwise all lists and paths
     * are rebuilt from scratch.
     */
    public void setLineData(List<LineChartBean> list, boolean showPercentage) {
        if (list.isEmpty()) {
            return;
        }
        this.showPercentage = showPercentage;
        moveX = 0;
        linePath.reset();
        areaPath.reset();
        timeList.clear();
        amountList.clear();
        pointList.clear();
        for (LineChartBean lineChartBean : list) {
            timeList.add(lineChartBean.time);
            amountList.add(lineChartBean.amount);
        }

        //获取y轴的上限和下限
        limitValue = getLimitValue(amountList);

        float maxValue = limitValue[0];
        float minValue = limitValue[1];
        float heightLimit = height - getPaddingTop() - getPaddingBottom();
        //每单位数值对应的像素
        float offsetY = heightLimit / (maxValue - minValue);
        float widthLimit = width - getPaddingLeft() - getPaddingRight();
        //记录相邻两个点之间的偏移量
        float offsetX = widthLimit / (amountList.size() - 1);
        int size = amountList.size();

        // The area path starts and ends on the bottom edge so that, once closed, it fills
        // everything under the line.
        float areaY = height - getPaddingBottom();
        areaPath.moveTo(getPaddingLeft(), areaY);
        for (int i = 0; i < size; i++) {
            float x = getPaddingLeft() + i * offsetX + 0;
            //因为y正方向是从上到下，所以这里要取差值
            float y = areaY - offsetY * (amountList.get(i) - minValue);
            PointF pointF = new PointF(x, y);
            pointList.add(pointF);
            if (i == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
            areaPath.lineTo(x, y);
            if (i == size - 1) {
                areaPath.lineTo(x, areaY);
            }
        }
        areaPath.close();
        invalidate();
    }
}
