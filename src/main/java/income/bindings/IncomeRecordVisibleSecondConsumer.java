package income.bindings;

import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment;
import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment$onVisible$2;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Sends an Integer to loadMorePage on BotIncomeRecordFragment$onVisible$2, supplying the fragment
 * held here.
 */
public final class IncomeRecordVisibleSecondConsumer implements Consumer {
    public final BotIncomeRecordFragment fragment;

    public IncomeRecordVisibleSecondConsumer(BotIncomeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be an Integer; this targets the second onVisible class.
        BotIncomeRecordFragment$onVisible$2.loadMorePage(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
