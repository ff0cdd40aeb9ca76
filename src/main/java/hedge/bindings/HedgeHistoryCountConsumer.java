package hedge.bindings;

import com.quavovex.module.trade.bot.home.child.hedge.HedgeHistoryFragment;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.view.recyclerview.PageLoadHelper;

import app.util.defaults.Consumers;

/**
 * Adapts an Integer result to the fragment's static requestOrderList, passing the held fragment as
 * its first argument.
 */
public final class HedgeHistoryCountConsumer implements Consumer, PageLoadHelper.PageLoader {
    public final HedgeHistoryFragment fragment;

    public HedgeHistoryCountConsumer(HedgeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Unboxing a null Integer here, or any non-Integer value, fails at the cast.
        HedgeHistoryFragment.requestOrderList(this.fragment, (Integer) obj);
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
