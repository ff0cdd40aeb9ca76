package app.bot.grid.middle.consumer;

import com.quavovex.module.trade.bot.grid.middle.MiddleGridListFragment;
import com.quavovex.module.trade.bot.grid.middle.bean.MiddleGridListBean;
import com.frank.www.base_library.java8.Consumer;

import app.util.defaults.Consumers;

import java.util.List;

/**
 * Captures the bean at construction so the loaded list is paired with the request it answers, not
 * with later state.
 */
public final class MiddleGridListDataConsumer implements Consumer {
    public final MiddleGridListFragment fragment;
    public final MiddleGridListBean bean;

    public MiddleGridListDataConsumer(MiddleGridListFragment fragment, MiddleGridListBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public final void accept(Object arg) {
        // Bean passes first, list second; the list cast checks no element types.
        fragment.onOrderListLoaded(bean, ((List) arg));
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumers.andThen(this, consumer);
    }
}
