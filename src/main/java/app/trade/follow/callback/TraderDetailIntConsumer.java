package app.trade.follow.callback;

import com.quavovex.module.trade.follow.TraderDetailActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Turns a selected tab index into a master-detail query on the captured activity.
 */
public final class TraderDetailIntConsumer implements Consumer {
    public final TraderDetailActivity activity;

    public TraderDetailIntConsumer(TraderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // Static handler taking the activity explicitly; a null Integer fails when unboxed to int.
        TraderDetailActivity.queryMasterDetailByTab(this.activity, (Integer) object);
    }
}
