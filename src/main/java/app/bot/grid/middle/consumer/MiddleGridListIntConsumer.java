package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.MiddleGridListFragment;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;

import app.util.defaults.Consumers;

/**
 * Bridges an Integer page callback to the list fragment's order page loader.
 */
public final class MiddleGridListIntConsumer implements Consumer, PageLoadHelper.PageLoader {
    public final MiddleGridListFragment fragment;

    public MiddleGridListIntConsumer(MiddleGridListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        // Unboxes nothing itself; a null Integer reaches loadOrderPage as null, other types throw
        // ClassCastException.
        MiddleGridListFragment.loadOrderPage(fragment, ((Integer) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }

    @Override
    public void load(int page) {
        accept(page);
    }
}
