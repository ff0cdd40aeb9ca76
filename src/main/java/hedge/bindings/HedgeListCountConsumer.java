package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeListFragment;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;

import app.util.defaults.Consumers;

/**
 * Forwards an Integer to HedgeListFragment.requestOrderList together with the fragment captured at
 * construction.
 */
public final class HedgeListCountConsumer implements Consumer, PageLoadHelper.PageLoader {
    public final HedgeListFragment fragment;

    public HedgeListCountConsumer(HedgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // The cast fails with ClassCastException unless the value is an Integer.
        HedgeListFragment.requestOrderList(this.fragment, (Integer) obj);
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
