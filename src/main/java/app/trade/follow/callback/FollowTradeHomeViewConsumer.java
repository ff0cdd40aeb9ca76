package app.trade.follow.callback;

import android.view.View;

import com.quavovex.module.trade.follow.FollowTradeHomeActivity;
import com.frank.www.base_library.java8.Consumer;

/**
 * Receives the clicked view so the activity can anchor its follow menu to it.
 */
public final class FollowTradeHomeViewConsumer implements Consumer {
    public final FollowTradeHomeActivity activity;

    public FollowTradeHomeViewConsumer(FollowTradeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // The menu needs the actual View as an anchor; passing any other type throws at the cast.
        this.activity.showFollowMenu((View) object);
    }
}
