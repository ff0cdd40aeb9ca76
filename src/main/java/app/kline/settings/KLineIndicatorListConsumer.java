package app.kline.settings;

import com.quavovex.kline.IndicatorType;
import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.frank.www.base_library.java8.BiConsumer;

import java.util.List;

/**
 * KLineSettings 回调函数
 * BiConsumer<IndicatorType, List<IndicatorParams>>
 */
public final class KLineIndicatorListConsumer implements BiConsumer<IndicatorType, List<IndicatorParams>> {

    public final KLineSettings settings;

    public KLineIndicatorListConsumer(KLineSettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(IndicatorType indicatorType, List<IndicatorParams> others) {
        // Both arguments go straight to applyOtherIndicator; this class neither checks nor copies
        // the list.
        settings.setOtherIndicator(indicatorType, others);
    }
}
