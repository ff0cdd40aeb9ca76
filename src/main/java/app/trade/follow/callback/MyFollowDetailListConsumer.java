package app.trade.follow.callback;

import com.quavovex.module.trade.follow.MyFollowDetailActivity;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * Receives a loaded deal-log list and passes it to the follow detail activity for display.
 */
public final class MyFollowDetailListConsumer implements Consumer {
    public final MyFollowDetailActivity activity;

    public MyFollowDetailListConsumer(MyFollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        final List list = (List) object;
        // The value must be a List, otherwise the cast throws before the activity is notified.
        this.activity.notifyDealLogChanged(list);
    }
}
