package hedge.bindings.order;

import com.quavovex.module.trade.bot.home.child.hedge.holder.HedgeOrderHolder;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Binds one key to a holder, so each received Boolean closes the order for that fixed key.
 */
public final class HedgeOrderSelectionConsumer implements Consumer {
    public final HedgeOrderHolder holder;
    public final String key;

    public HedgeOrderSelectionConsumer(HedgeOrderHolder holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final void accept(Object obj) {
        // The key is the one captured at construction; only the Boolean varies per call.
        this.holder.closeOrder(this.key, (Boolean) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
