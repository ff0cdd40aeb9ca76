package app.bot.leader.history.consumer;

import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Bridges an Integer paging callback to the activity's load-more step.
 */
public final class BotLeaderHistoryIntConsumer implements Consumer {
    public final BotLeaderHistoryActivity activity;

    public BotLeaderHistoryIntConsumer(BotLeaderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // Non-Integer arguments throw ClassCastException; null reaches loadMoreData unchanged.
        BotLeaderHistoryActivity.loadMoreData(activity, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
