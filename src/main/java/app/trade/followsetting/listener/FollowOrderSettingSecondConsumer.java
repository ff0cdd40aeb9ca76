package app.trade.followsetting.listener;

import com.quavovex.module.trade.bot.set.FollowOrderSettingActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Adapts the activity's static lock-period handler to Consumer; a non-Integer value throws
 * ClassCastException at the cast.
 */
public final class FollowOrderSettingSecondConsumer implements Consumer {
    public final FollowOrderSettingActivity activity;

    public FollowOrderSettingSecondConsumer(FollowOrderSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // Unboxing a null Integer into an int parameter would throw, so callers should never pass
        // null.
        FollowOrderSettingActivity.onLockPeriodSelected(this.activity, (Integer) object);
    }
}
