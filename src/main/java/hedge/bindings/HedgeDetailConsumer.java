package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeDetailActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards a Boolean choice to the activity's confirmCloseOrder, keeping a reference to that
 * activity.
 */
public final class HedgeDetailConsumer implements Consumer {
    public final HedgeDetailActivity activity;

    public HedgeDetailConsumer(HedgeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws on a non-Boolean value.
        this.activity.confirmCloseOrder((Boolean) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
