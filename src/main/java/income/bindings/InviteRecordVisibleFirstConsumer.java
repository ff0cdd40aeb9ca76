package income.bindings;

import com.quavovex.module.trade.bot.income.BotInviteRecordFragment;
import com.quavovex.module.trade.bot.income.BotInviteRecordFragment$onVisible$1;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Forwards an Integer to the static loadPageFromRefresh on BotInviteRecordFragment$onVisible$1,
 * supplying the captured fragment.
 */
public final class InviteRecordVisibleFirstConsumer implements Consumer {
    public final BotInviteRecordFragment fragment;

    public InviteRecordVisibleFirstConsumer(BotInviteRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The cast requires an Integer; the target lives on the nested onVisible class, not on the
        // fragment.
        BotInviteRecordFragment$onVisible$1.loadPageFromRefresh(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
