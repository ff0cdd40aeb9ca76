package app.trade.kline;

import com.quavovex.module.trade.widget.TradeKLineWidget;
import com.frank.www.base_library.java8.Consumer;

import app.support.java8.ConsumerDefaults;

/**
 * Forwards a selected time-flag Integer to the widget. A non-Integer argument throws
 * ClassCastException.
 */
public final class KLineIntegerConsumer implements Consumer {
    public final TradeKLineWidget widget;

    public KLineIntegerConsumer(TradeKLineWidget widget) {
        this.widget = widget;
    }

    @Override
    public void accept(Object obj) {
        widget.onTimeFlagSelected((Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return ConsumerDefaults.andThen(this, consumer);
    }
}
