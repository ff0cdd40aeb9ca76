package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a received List to the fragment's notifyDetailChanged; the fragment reference is final
 * and set once.
 */
public final class HedgeRecordConsumer implements Consumer {
    public final HedgeRecordFragment fragment;

    public HedgeRecordConsumer(HedgeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Any non-List value makes the cast throw.
        this.fragment.notifyDetailChanged((List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
