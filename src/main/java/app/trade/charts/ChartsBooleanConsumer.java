package app.trade.charts;

import com.quavovex.module.trade.fragment.TradeChartsFragment;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Forwards a landing-state Boolean to the fragment. A non-Boolean argument throws
 * ClassCastException before the fragment is reached.
 */
public final class ChartsBooleanConsumer implements Consumer {
    public final TradeChartsFragment fragment;

    public ChartsBooleanConsumer(TradeChartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        fragment.onLandingStateChanged((Boolean) obj);
    }

    @Override
    public Consumer andThen( Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
