package app.bot.leader.history.consumer;

import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Bridges an Integer callback to the activity's refresh path, kept apart from load-more.
 */
public final class BotLeaderHistoryIndexConsumer implements Consumer {
    public final BotLeaderHistoryActivity activity;

    public BotLeaderHistoryIndexConsumer(BotLeaderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // Non-Integer arguments throw ClassCastException; null reaches refreshData unchanged.
        BotLeaderHistoryActivity.refreshData(activity, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
