package app.trade.follow.fragment.callback;

import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.fragment.TraderListFragment;
import com.frank.www.base_library.java8.Consumer;

import java.util.List;

/**
 * Pairs a loaded list with the result bean captured at construction, so the fragment can tie the
 * list to the request that produced it.
 */
public final class TraderListFragmentBeanConsumer implements Consumer {
    public final MasterListBean.ResultBeanX.ResultBean resultBean;
    public final TraderListFragment fragment;

    public TraderListFragmentBeanConsumer(TraderListFragment fragment,
                                          MasterListBean.ResultBeanX.ResultBean resultBean) {
        this.fragment = fragment;
        // The bean is fixed per consumer instance, so each request needs its own consumer.
        this.resultBean = resultBean;
    }

    @Override
    public final void accept(Object object) {
        final List list = (List) object;
        // Both the captured bean and the new list reach the handler together.
        this.fragment.onMasterListSuccess(this.resultBean, list);
    }
}
