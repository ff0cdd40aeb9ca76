package app.dorlerio;

import com.quavovex.module.fund.dorlerio.DorleRioActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards a chosen coin string to the activity, which this consumer keeps reachable.
 */
public final class DorleRioStringConsumer implements Consumer {
    public final DorleRioActivity activity;

    public DorleRioStringConsumer(DorleRioActivity dorleRioActivity) {
        this.activity = dorleRioActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Non-String input throws ClassCastException; null passes through.
        this.activity.onCoinSelected((String) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
