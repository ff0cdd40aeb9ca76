package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.CreateMiddleGridActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards an Integer index event to the create activity.
 */
public final class CreateMiddleGridIndexConsumer implements Consumer {
    public final CreateMiddleGridActivity activity;

    public CreateMiddleGridIndexConsumer(CreateMiddleGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // The cast is the only type check; a non-Integer argument throws ClassCastException, null
        // passes through.
        activity.updateStopLossType(((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
