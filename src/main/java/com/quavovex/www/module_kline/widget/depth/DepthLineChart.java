package com.quavovex.www.module_kline.widget.depth;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.utils.CollectionUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.math.BigDecimal;

/**
 * Line chart that draws a dot and a centred info box for highlighted points, shown only while a
 * finger is down.
 */
public class DepthLineChart extends LineChart implements OnTouchListener {

    //显示框布局
    private DepthFloatView mIndexView;
    private DepthDotView mDotView;

    private float y;

    public DepthLineChart(Context context) {
        this(context, null);
    }

    public DepthLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepthLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed top offset for the info box.
        y = context.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
        initView();
    }

    private void initView() {
        mIndexView = new DepthFloatView(getContext());
        mDotView = new DepthDotView(getContext());

        setOnTouchListener(this);
    }

    @Override
    public void drawMarkers(Canvas canvas) {

        // if there is no marker view or drawing marker is disabled
        if (mIndexView == null || !mDrawMarkerViews || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            int xIndex = mIndicesToHighlight[i].getXIndex();


            // With no x axis, the range is the x value count minus one; with no data, it is -1.
            float deltaX = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0f
                    : mData.getXValCount()) - 1f;

            if (xIndex > deltaX || xIndex > deltaX * mAnimator.getPhaseX())
                continue;

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            if (e == null || e.getXIndex() != mIndicesToHighlight[i].getXIndex())
                continue;

            float[] pos = getMarkerPosition(e, highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            // callbacks to update the content
            Object data = e.getData();
            // When an entry's payload is an Integer, it is passed on as the dot type.
            if (data instanceof Integer) {
                mDotView.setType((int) data);
            }

            // The label is only updated if the x index is within the label list; otherwise the
            // previous text stays.
            if (CollectionUtils.isNotEmpty(getXAxis().getValues()) && getXAxis().getValues().size() > e.getXIndex()) {
                String date = getXAxis().getValues().get(e.getXIndex());
                // Example: 12.345650 becomes "12.3457", and 2.5000 becomes "2.5".
                String value = new BigDecimal(e.getVal()).setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
                mIndexView.setData(date, value);
            }
            mDotView.draw(canvas, pos[0], pos[1]);
            // The box is centred horizontally at a fixed y, whatever the touch point.
            mIndexView.draw(canvas, (getMeasuredWidth() - mIndexView.getMeasuredWidth()) / 2f, y);

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setDrawMarkerViews(true);
                break;
            case MotionEvent.ACTION_UP:
                setDrawMarkerViews(false);
                break;
        }
        // Returning false leaves the event to the chart's own handling, so highlighting still
        // happens.
        return false;
    }
}
