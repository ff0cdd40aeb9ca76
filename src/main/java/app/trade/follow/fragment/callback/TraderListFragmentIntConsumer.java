package app.trade.follow.fragment.callback;

import com.quavovex.module.trade.follow.fragment.TraderListFragment;
import com.frank.www.base_library.java8.Consumer;

/**
 * Turns a number into a master-list requery on the captured fragment.
 */
public final class TraderListFragmentIntConsumer implements Consumer {
    public final TraderListFragment fragment;

    public TraderListFragmentIntConsumer(TraderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object number) {
        // Static call with the fragment passed explicitly; a null number throws when unboxed to
        // int.
        TraderListFragment.requeryMasterList(this.fragment, (Integer) number);
    }
}
