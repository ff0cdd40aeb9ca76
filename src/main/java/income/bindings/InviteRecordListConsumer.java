package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteRecordFragment;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Passes a received List to BotInviteRecordFragment.notifyDataChanged along with the fragment held
 * since construction.
 */
public final class InviteRecordListConsumer implements Consumer {
    public final BotInviteRecordFragment fragment;

    public InviteRecordListConsumer(BotInviteRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a List makes the cast throw.
        BotInviteRecordFragment.notifyDataChanged(this.fragment, (List) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
