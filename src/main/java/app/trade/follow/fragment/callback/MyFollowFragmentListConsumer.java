package app.trade.follow.fragment.callback;

import com.quavovex.module.trade.follow.fragment.MyFollowFragment;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * Receives a loaded follow-history list and passes it to the fragment for display.
 */
public final class MyFollowFragmentListConsumer implements Consumer {
    public final MyFollowFragment fragment;

    public MyFollowFragmentListConsumer(MyFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        final List list = (List) object;
        // The list is forwarded unchanged; a non-List value throws at the cast first.
        this.fragment.notifyFollowHistoryChanged(list);
    }
}
