package app.trade.charts;

import com.quavovex.module.trade.fragment.TradeChartsFragment;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Forwards the chosen secondary indicator to the fragment. The argument must be an IndexFlag, or
 * the cast throws before the fragment is called.
 */
public final class ChartsIndexFlagConsumer implements Consumer {
    public final TradeChartsFragment fragment;

    public ChartsIndexFlagConsumer(TradeChartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        fragment.onOtherIndicatorSelected((IndexFlag) obj);
    }

    @Override
    public Consumer andThen( Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
