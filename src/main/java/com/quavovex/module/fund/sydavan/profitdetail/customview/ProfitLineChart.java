package com.quavovex.module.fund.sydavan.profitdetail.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quavovex.module.fund.R;
import com.quavovex.module.fund.bean.AccuProfit;
import com.quavovex.module.fund.sydavan.profitdetail.FloatChartBean;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 收益折线图
 */
public class ProfitLineChart extends LineChart {
    private Paint paint;
    private Path path;

    /*最后一个点*/
    private Entry lastEntry;
    /*气泡颜色*/
    private int bubbleColor;

    /**
     * 最近的触摸动作，手指抬起或取消时显示最后一个点的气泡，触摸中隐藏
     */
    private int touchEvent = MotionEvent.ACTION_UP;


    public ProfitLineChart(Context context) {
        this(context, null);
    }

    public ProfitLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfitLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bubbleColor = getResources().getColor(R.color.theme);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        lastEntry = null;
        touchEvent = MotionEvent.ACTION_UP;
        initView();
        ProfitLineChartUtils.initTimeChart(getContext(), this);
    }

    /**
     * 画最后一个点气泡
     *
     * @param canvas
     */
    private void drawBubble(Canvas canvas) {
        if (lastEntry == null) {
            return;
        }
        // A dummy highlight for dataset 0 is enough to locate the last entry in pixels.
        Highlight highlight = new Highlight(0, 0);

        float[] pointArr = getMarkerPosition(lastEntry, highlight);
        float x = pointArr[0];
        float y = pointArr[1];

        paint.setColor(bubbleColor);

        float padding = 20;

        paint.setTextSize(36);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        String point = NumberFormatUtils.thousandNoZero(lastEntry.getVal(), 8);

        float stringWidth = paint.measureText(point);

        path.reset();

        // Triangle pointer starts one padding below the point and widens to 40px at three paddings
        // down.
        path.moveTo(x, y + padding);
        path.lineTo(x - 20, y + padding * 3);
        path.lineTo(x + 20, y + padding * 3);
        path.close();

        canvas.drawPath(path, paint);

        // Bubble grows rightward on the left half and leftward on the right half to stay on
        // screen.
        boolean isLeftSide = x < getMeasuredWidth() / 2;

        if (isLeftSide) {
            // Text baseline at y+108 sits inside the rect spanning y+36 to y+144.
            canvas.drawRoundRect(x - padding, y + padding * 2 - 4, x + stringWidth + padding, y + 144, 30, 30, paint);
            // Paint is reused, so the colour is reset to the bubble colour on each draw.
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(point, x, y + 108, paint);
        } else {
            canvas.drawRoundRect(x - stringWidth - padding, y + padding * 2 - 4, x + padding, y + 144, 30, 30, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawText(point, x - stringWidth, y + 108, paint);
        }
    }

    private ProfitLineIndexFloatView mIndexView;

    private void initView() {
        mIndexView = new ProfitLineIndexFloatView(getContext());
    }

    /**
     * 选中某个数据时,浮标显示的位置改变
     *
     * @param canvas
     */
    @Override
    public void drawMarkers(Canvas canvas) {
        if (mIndexView != null && mDrawMarkerViews && valuesToHighlight()) {
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                Highlight highlight = mIndicesToHighlight[i];

                int xIndex = mIndicesToHighlight[i].getXIndex();
                float deltaX = mXAxis != null ? mXAxis.mAxisRange :
                        (mData == null ? 0.f : mData.getXValCount()) - 1.f;

                // Skips highlights past the last x index or beyond the part revealed by the
                // running x-animation phase.
                if (xIndex > deltaX * 1 || xIndex > deltaX * mAnimator.getPhaseX()) {
                    continue;
                }

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                // Skips entries whose x index differs from the highlight, so the marker never
                // shows a neighbour's value.
                if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex()) {
                    continue;
                }

                float[] pos = getMarkerPosition(e, highlight);
                // 点击后显示浮标
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                    continue;
                }

                // Only entries built by setLineChartData carry a FloatChartBean; entries without
                // data draw no marker.
                FloatChartBean data = (FloatChartBean) e.getData();
                if (data != null) {
                    mIndexView.setData(data.getDate(), data.getProfit(), mCoinSymbol);
                    // Shifts the marker up by half its height so it sits vertically centred on the
                    // point.
                    mIndexView.draw(canvas, pos[0], pos[1] - mIndexView.getHeight() / 2.0f);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 手指触摸之后隐藏浮标
        switch (touchEvent) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawBubble(canvas);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records the raw action so onDraw hides the last-point bubble while a finger is down or
        // moving.
        touchEvent = event.getAction();
        // Stops a scrolling parent from taking the drag, so panning and highlighting stay with the
        // chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    /**
     * 数据
     */
    public void setLineChartData(List<AccuProfit> profitList) {
        if (profitList == null || profitList.isEmpty()) {
            return;
        }
        // A single point cannot draw a line, so a zero-amount entry with empty date is put in
        // front; this changes the caller's list.
        if (profitList.size() == 1) {
            profitList.add(0, new AccuProfit("0", ""));
        }
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> timeArray = new ArrayList<>();

        for (int i = 0; i < profitList.size(); i++) {
            AccuProfit accuProfit = profitList.get(i);

            FloatChartBean chartBean = new FloatChartBean(accuProfit.getDate(), accuProfit.getAmount());
            // Amount must parse as a BigDecimal; a malformed or null string throws here.
            float val = new BigDecimal(accuProfit.getAmount()).floatValue();
            entries.add(new Entry(val, i, chartBean));
            timeArray.add(accuProfit.getDate());
        }

        if (CollectionUtils.isEmpty(entries) || CollectionUtils.isEmpty(timeArray)) {
            return;
        }
        ProfitLineChartUtils.setTimeDatas(getContext(), this, entries, timeArray);

        // The newest entry is the one the bubble marks.
        lastEntry = entries.get(entries.size() - 1);

        invalidate();
    }

    /**
     * Always empty here, so markers show no coin symbol.
     */
    private String mCoinSymbol = "";
}
