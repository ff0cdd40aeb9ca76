package app.trade.charts;

import com.quavovex.module.trade.fragment.TradeChartsFragment;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Forwards a price-type Integer to the fragment. A non-Integer argument throws ClassCastException,
 * and a null one is passed through as null.
 */
public final class ChartsIntegerConsumer implements Consumer {
    public final TradeChartsFragment fragment;

    public ChartsIntegerConsumer(TradeChartsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        fragment.onPriceTypeChanged((Integer) obj);
    }

    @Override
    public Consumer andThen( Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
