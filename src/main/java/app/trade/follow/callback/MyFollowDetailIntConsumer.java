package app.trade.follow.callback;

import com.quavovex.module.trade.follow.MyFollowDetailActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Turns a page number into a deal-log page load on the captured follow detail activity.
 */
public final class MyFollowDetailIntConsumer implements Consumer {
    public final MyFollowDetailActivity activity;

    public MyFollowDetailIntConsumer(MyFollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        final Integer it = (Integer) object;
        // Static loader gets the activity explicitly; a null page throws when unboxed to int.
        MyFollowDetailActivity.loadDealLogPage(this.activity, it);
    }
}
