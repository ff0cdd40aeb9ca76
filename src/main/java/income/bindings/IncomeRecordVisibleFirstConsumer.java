package income.bindings;

import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment;
import com.quavovex.module.trade.bot.income.BotIncomeRecordFragment$onVisible$1;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

/**
 * Sends an Integer to reloadPage on BotIncomeRecordFragment$onVisible$1, supplying the fragment
 * captured at construction.
 */
public final class IncomeRecordVisibleFirstConsumer implements Consumer {
    public final BotIncomeRecordFragment fragment;

    public IncomeRecordVisibleFirstConsumer(BotIncomeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be an Integer; reloadPage belongs to the first onVisible class.
        BotIncomeRecordFragment$onVisible$1.reloadPage(this.fragment, (Integer) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
