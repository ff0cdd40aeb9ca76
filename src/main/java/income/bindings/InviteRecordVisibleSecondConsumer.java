package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteRecordFragment;
import com.quavovex.module.trade.bot.income.BotInviteRecordFragment$onVisible$2;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards an Integer to loadMorePage on BotInviteRecordFragment$onVisible$2, using the fragment
 * captured at construction.
 */
public final class InviteRecordVisibleSecondConsumer implements Consumer {
    public final BotInviteRecordFragment fragment;

    public InviteRecordVisibleSecondConsumer(BotInviteRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be an Integer; the call targets the second onVisible class.
        BotInviteRecordFragment$onVisible$2.loadMorePage(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
