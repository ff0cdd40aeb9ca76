package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Routes an Integer to HedgeRecordFragment.requestOrderDetail along with the captured fragment, so
 * a plain Consumer can trigger it.
 */
public final class HedgeRecordCountConsumer implements Consumer {
    public final HedgeRecordFragment fragment;

    public HedgeRecordCountConsumer(HedgeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Throws ClassCastException when the value is not an Integer.
        HedgeRecordFragment.requestOrderDetail(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
