package app.trade.follow.fragment.callback;

import com.quavovex.module.trade.follow.fragment.TraderManageFragment;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * Receives a loaded benefit-log list and passes it to the trader management fragment.
 */
public final class TraderManageFragmentListConsumer implements Consumer {
    public final TraderManageFragment fragment;

    public TraderManageFragmentListConsumer(TraderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        final List list = (List) object;
        // The list is forwarded unchanged; any non-List value throws at the cast before the
        // fragment is notified.
        this.fragment.notifyBenefitLogChanged(list);
    }
}
