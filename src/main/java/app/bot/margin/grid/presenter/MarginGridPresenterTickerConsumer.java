package app.bot.margin.grid.presenter;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.module.trade.bot.grid.margin.MarginGridCreatePresenter;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Adapts a ticker callback to the presenter; the raw Consumer interface means the argument type is
 * only checked by the cast below.
 */
public final class MarginGridPresenterTickerConsumer implements Consumer {
    public final MarginGridCreatePresenter presenter;

    public MarginGridPresenterTickerConsumer(MarginGridCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object arg) {
        // A non-TickerData argument throws ClassCastException here; null passes the cast
        // unchanged.
        MarginGridCreatePresenter.dispatchTicker(presenter, ((TickerData) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
