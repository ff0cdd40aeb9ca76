package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeListFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Hands a received List to the fragment's showOrderList; the fragment is fixed at construction and
 * never replaced.
 */
public final class HedgeListConsumer implements Consumer {
    public final HedgeListFragment fragment;

    public HedgeListConsumer(HedgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a List makes this cast throw.
        this.fragment.showOrderList((List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
