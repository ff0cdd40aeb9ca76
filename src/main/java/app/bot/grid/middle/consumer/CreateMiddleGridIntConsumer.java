package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.CreateMiddleGridActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards an Integer event to the create activity's handleInt.
 */
public final class CreateMiddleGridIntConsumer implements Consumer {
    public final CreateMiddleGridActivity activity;

    public CreateMiddleGridIntConsumer(CreateMiddleGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // The cast is the only type check; anything other than Integer or null throws here.
        activity.updateTriggerType(((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
