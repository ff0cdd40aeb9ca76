package app.trade.follow.callback;

import android.view.ViewGroup;

import com.quavovex.module.trade.follow.viewholder.MyFollowHistoryDealLogHolder;
import com.frank.www.base_library.java8.Function;

/**
 * Stateless holder factory shared as a single instance because it captures nothing.
 */
public final class MyFollowHistoryDealLogHolderFactory implements Function {
    /**
     * Reuse this instance instead of constructing new ones; it carries no per-screen state.
     */
    public static final MyFollowHistoryDealLogHolderFactory instance = new MyFollowHistoryDealLogHolderFactory();

    @Override
    public final Object apply(Object object) {
        final ViewGroup parent = (ViewGroup) object;
        // A new holder is built on every call, one for each row the list creates.
        return new MyFollowHistoryDealLogHolder(parent);
    }
}
