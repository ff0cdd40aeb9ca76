package app.bot.leader.history.consumer;

import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a loaded page to the activity, which adds an empty-state item when the list has no
 * entries.
 */
public final class BotLeaderHistoryListConsumer implements Consumer {
    public final BotLeaderHistoryActivity activity;

    public BotLeaderHistoryListConsumer(BotLeaderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // Raw List cast: element types are unchecked, and an empty list is left to
        // appendEmptyItemIfEmpty.
        BotLeaderHistoryActivity.appendEmptyItemIfEmpty(activity, ((List) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
