package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.CreateMiddleGridActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards a String symbol event to the create activity.
 */
public final class CreateMiddleGridSymbolConsumer implements Consumer {
    public final CreateMiddleGridActivity activity;

    public CreateMiddleGridSymbolConsumer(CreateMiddleGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // The cast is the only type check; a non-String argument throws ClassCastException, null
        // passes through.
        activity.requestGridInfo(((String) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
