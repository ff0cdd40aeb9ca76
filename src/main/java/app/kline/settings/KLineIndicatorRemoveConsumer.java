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
public final class KLineIndicatorRemoveConsumer implements BiConsumer<IndicatorType, List<IndicatorParams>> {

    public final KLineSettings settings;

    public KLineIndicatorRemoveConsumer(KLineSettings settings) {
        this.settings = settings;
    }

    @Override
    public void accept(IndicatorType type, List<IndicatorParams> common) {
        // Despite the class name, this applies the main indicator through applyMainIndicator;
        // arguments are not checked or copied.
        settings.setMainIndicator(type, common);
    }
}
