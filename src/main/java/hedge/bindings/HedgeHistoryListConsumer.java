package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeHistoryFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Adapts a list result to the fragment's showOrderList, so a List-typed callback can be handed
 * where a Consumer is expected.
 */
public final class HedgeHistoryListConsumer implements Consumer {
    public final HedgeHistoryFragment fragment;

    public HedgeHistoryListConsumer(HedgeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The unchecked cast throws ClassCastException if anything other than a List arrives.
        this.fragment.showOrderList((List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
