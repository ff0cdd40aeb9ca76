package app.kline.flag;

import com.quavovex.www.module_kline.widget.BarIndicatorWidget;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Adapts a Consumer to the indicator widget; the accepted value must be an IndexFlag or the cast
 * throws ClassCastException.
 */
public final class IndexFlagConsumer implements Consumer {

    public final BarIndicatorWidget indicator;

    public IndexFlagConsumer(BarIndicatorWidget indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void accept(Object flag) {
        // Forwards the flag unchanged, so selection behaviour lives entirely in
        // selectMoreIndicator.
        indicator.selectMoreIndicator((IndexFlag) flag);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumers.andThen(this, after);
    }
}
