package app.trade.charts;

import com.quavovex.module.trade.fragment.TradeChartsFragment;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Forwards the chosen main indicator to the fragment. The argument must be a KlineIndexFlag, or
 * the cast throws before the fragment is called.
 */
public final class ChartsKlineFlagConsumer implements Consumer {
    public final TradeChartsFragment fragment;

    public ChartsKlineFlagConsumer(TradeChartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        fragment.onMainIndicatorSelected((KlineIndexFlag) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
