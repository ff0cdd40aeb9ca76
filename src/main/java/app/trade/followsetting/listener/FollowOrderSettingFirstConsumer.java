package app.trade.followsetting.listener;

import com.quavovex.module.trade.bot.set.FollowOrderSettingActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Adapts the activity's static trade-selection handler to the untyped Consumer interface; the
 * value must be an Integer or the cast throws.
 */
public final class FollowOrderSettingFirstConsumer implements Consumer {
    public final FollowOrderSettingActivity activity;

    public FollowOrderSettingFirstConsumer(FollowOrderSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // Static call with the activity passed explicitly, so the handler runs against this
        // captured activity instance.
        FollowOrderSettingActivity.onShowTradeSelected(this.activity, (Integer) object);
    }
}
