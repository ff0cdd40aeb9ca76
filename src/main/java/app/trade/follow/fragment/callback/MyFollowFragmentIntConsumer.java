package app.trade.follow.fragment.callback;

import com.quavovex.module.trade.follow.fragment.MyFollowFragment;
import com.frank.www.base_library.java8.Consumer;

/**
 * Turns a page number into a follow-history reload on the captured fragment.
 */
public final class MyFollowFragmentIntConsumer implements Consumer {
    public final MyFollowFragment fragment;

    public MyFollowFragmentIntConsumer(MyFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        final Integer it = (Integer) object;
        // Static handler with the fragment passed explicitly; a null page throws when unboxed to
        // int.
        MyFollowFragment.reloadFollowHistory(this.fragment, it);
    }
}
