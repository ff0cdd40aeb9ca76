package app.trade.bot;

import com.quavovex.module.trade.bot.BotBaseActivity;
import com.quavovex.www.quavovex_library.dialog.BotReminderPop;

import kotlin.jvm.functions.Function1;

/**
 * Tells the activity the reminder popup was confirmed, passing the popup itself.
 */
public final class BotReminderPopConsumer implements Function1 {
    public final BotBaseActivity activity;

    public BotReminderPopConsumer(BotBaseActivity botBaseActivity) {
        this.activity = botBaseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onBotReminderConfirmed((BotReminderPop) obj);
        // Always returns null, since the call yields nothing.
        return null;
    }
}
