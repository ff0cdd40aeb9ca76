package app.kline.depth;

import com.quavovex.www.quavovex_library.model.DeepChartBean;
import com.quavovex.www.module_kline.widget.depth.DepthChart;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Feeds loaded depth data into the chart; accept throws ClassCastException unless given a
 * DeepChartBean.
 */
public final class DepthChartConsumer implements Consumer {

    public final DepthChart depthChart;

    public DepthChartConsumer(DepthChart depthChart) {
        this.depthChart = depthChart;
    }

    @Override
    public final void accept(Object data) {
        // No null check here, so a null bean reaches onDeepChartDataLoaded as is.
        depthChart.onDeepChartDataLoaded((DeepChartBean) data);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumers.andThen(this, after);
    }
}
