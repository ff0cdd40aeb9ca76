package com.quavovex.www.module_kline.widget.depth;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.eventbus.GREventMsg;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.DeepChartBean;
import com.quavovex.www.quavovex_library.model.DepthModel;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.utils.chartutils.CombinedUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.kline.depth.DepthChartConsumer;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Depth line chart. Data set 0 holds bids, 1 asks, and 2 a transparent line of bids reversed then
 * asks for touch highlighting.
 */
public class DepthChart extends BaseDepthView {

    private LineChart mDepthLine;

    public DepthChart(Context context) {
        super(context);
    }

    public DepthChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DepthChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    private FillFormatter getFillFormatter(LineChart chart) {
        // Fills down to the left axis minimum, so the areas sit on the chart floor, not on zero.
        return (iLineDataSet, lineDataProvider) -> chart.getAxisLeft().getAxisMinimum();
    }

    private void showDeepChartData(Context context, LineChart mDepthLine, DeepChartBean deepChartBean) {
        if (context == null || mDepthLine == null) return;
        // Existing data sets are reused by index and filled in place, avoiding a rebuild on each
        // update. This relies on the order set in the else branch.
        if (mDepthLine.getData() != null &&
                mDepthLine.getData().getDataSetCount() > 0) {
            LineDataSet set1, set2, set3;
            set1 = (LineDataSet) mDepthLine.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mDepthLine.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mDepthLine.getData().getDataSetByIndex(2);
            set1.setYVals(deepChartBean.getBids() == null ? Collections.emptyList() : deepChartBean.getBids());
            set1.setColor(KResManager.INSTANCE.getKRiseColor());
            set1.setFillColor(KResManager.INSTANCE.getKRiseColor());
            set2.setYVals(deepChartBean.getAsks() == null ? Collections.emptyList() : deepChartBean.getAsks());
            set2.setColor(KResManager.INSTANCE.getKFallColor());
            set2.setFillColor(KResManager.INSTANCE.getKFallColor());
            // Bids are reversed before asks are appended, so this line runs across the whole x
            // range in one direction. Example: bids [b1,b2] and asks [a1] give [b2,b1,a1].
            ArrayList<Entry> vals3 = new ArrayList<>();
            vals3.addAll(deepChartBean.getBids() == null ? Collections.emptyList() : deepChartBean.getBids());
            Collections.reverse(vals3);
            vals3.addAll(deepChartBean.getAsks() == null ? Collections.emptyList() : deepChartBean.getAsks());
            set3.setYVals(vals3);
            mDepthLine.getData().setXVals(deepChartBean.getTotal() == null ? Collections.emptyList() : deepChartBean.getTotal());
            // The data and the chart must both be told, so axis ranges are recomputed.
            mDepthLine.getData().notifyDataChanged();
            mDepthLine.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet buy = new LineDataSet(deepChartBean.getBids() == null ? Collections.emptyList() : deepChartBean.getBids(), "DataSet 1");
            buy.setAxisDependency(YAxis.AxisDependency.LEFT);
            buy.setColor(KResManager.INSTANCE.getKRiseColor());
            buy.setDrawCircles(false);
            buy.setLineWidth(1f);
            buy.setFillColor(KResManager.INSTANCE.getKRiseColor());
            buy.setFillAlpha(100);
            buy.setDrawFilled(true);
            buy.setHighLightColor(ContextCompat.getColor(context, R.color.transparent));
            buy.setFillFormatter(getFillFormatter(mDepthLine));
            buy.setHighlightEnabled(true);

            LineDataSet sell = new LineDataSet(deepChartBean.getAsks() == null ? Collections.emptyList() : deepChartBean.getAsks(), "DataSet 2");
            sell.setAxisDependency(YAxis.AxisDependency.LEFT);
            sell.setColor(KResManager.INSTANCE.getKFallColor());
            sell.setDrawCircles(false);
            sell.setLineWidth(1f);
            sell.setFillColor(KResManager.INSTANCE.getKFallColor());
            sell.setFillAlpha(100);
            sell.setDrawFilled(true);
            sell.setHighLightColor(ContextCompat.getColor(context, R.color.transparent));
            sell.setFillFormatter(getFillFormatter(mDepthLine));
            sell.setHighlightEnabled(true);
            //insert an empty line to make triggering value more easily
            ArrayList<Entry> vals3 = new ArrayList<>();
            vals3.addAll(deepChartBean.getBids() == null ? Collections.emptyList() : deepChartBean.getBids());
            Collections.reverse(vals3);
            vals3.addAll(deepChartBean.getAsks() == null ? Collections.emptyList() : deepChartBean.getAsks());
            LineDataSet sellSet3 = new LineDataSet(vals3, "DataSet 3");
            sellSet3.setAxisDependency(YAxis.AxisDependency.LEFT);
            sellSet3.setColor(ContextCompat.getColor(context, R.color.transparent));
            sellSet3.setDrawCircles(false);
            sellSet3.setLineWidth(1f);
            sellSet3.setDrawFilled(false);
            sellSet3.setHighLightColor(ContextCompat.getColor(context, R.color.transparent));
            sellSet3.setFillFormatter(getFillFormatter(mDepthLine));
            sellSet3.setHighlightEnabled(true);
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(buy);
            sets.add(sell);
            sets.add(sellSet3);
            // create a data object with the datasets
            LineData data = new LineData(deepChartBean.getTotal() == null ? Collections.emptyList() : deepChartBean.getTotal(), sets);
            data.setDrawValues(false);
            data.setHighlightEnabled(true);
            data.setValueTextColor(ContextCompat.getColor(context, R.color.tc_primary));
            // set data
            mDepthLine.setData(data);
        }
        mDepthLine.invalidate();
    }


    @Override
    public int setLayout() {
        return R.layout.kl_widget_depth;
    }

    @Override
    public void initView() {
        mDepthLine = (LineChart) findViewById(R.id.depth_line);
        CombinedUtils.initDepth(mDepthLine, getContext());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister in onDetachedFromWindow; a second register for the same
        // instance would throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDatas(DepthModel depthModel, String channel) {
        // The depthModel argument is unused; data is read from the manager by channel.
        DeepDataManager.getInstance().getDeepChartDataInBackground(channel, new DepthChartConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RGChangeEvent(GREventMsg message) {
        setDatas(null, channel);
    }

    // 跳转到主线程
    public void onDeepChartDataLoaded(DeepChartBean deepChartBean) {
        post(() -> {
            showDeepChartData(getContext(), mDepthLine, deepChartBean);
        });
    }
}
