package app.trade.followsetting.listener;

import com.quavovex.module.trade.bot.set.FollowOrderSettingActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Adapts the static bonus-rate handler to Consumer; the value must be a Float, not a Double or
 * Integer.
 */
public final class FollowOrderSettingFloatConsumer implements Consumer {
    public final FollowOrderSettingActivity activity;

    public FollowOrderSettingFloatConsumer(FollowOrderSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // Casting a Double here throws ClassCastException even though both are numbers, so emit
        // Float values only.
        FollowOrderSettingActivity.onBonusRateSelected(this.activity, (Float) object);
    }
}
