package com.quavovex.www.module_shortcut_buy.ui.order;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp.FenvaNiaContract;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp.FenvaNiaPresent;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.MyLog;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Collections;

/**
 * Process-wide singleton that acts as its own presenter view, so one query for short-term exchange
 * orders can report back to whichever caller last supplied a callback.
 */
public class FenvaNiaOrderManager implements FenvaNiaContract.View {
    private final FenvaNiaPresent present;
    private Consumer<Boolean> orderList;

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and class
     * initialisation makes that creation happen once.
     */
    public static class InitFactory {
        private final static FenvaNiaOrderManager INSTANCE = new FenvaNiaOrderManager();

        private InitFactory() {}
    }

    public static FenvaNiaOrderManager getInstance() {
        return InitFactory.INSTANCE;
    }

    private FenvaNiaOrderManager() {
        present = new FenvaNiaPresent(this);
    }

    /**
     * A null callback keeps the previous one, so a refresh with null still notifies the last
     * registered caller.
     */
    public void getOrderList(Consumer<Boolean> orderList) {
        if (orderList != null) {
            this.orderList = orderList;
        }

        if (present != null) {
            present.getOrderList(Collections.emptyMap());
        }
    }

    /**
     * 获取短期闪兑订单列表失败
     */
    @Override
    public void getOrderListFail(BaseModelBean.Error error) {
        MyLog.info("getOrderListFail");
    }

    /**
     * 获取短期闪兑订单列表成功
     */
    @Override
    public void getOrderListSuccess(OrderListBean data) {
        // Reports true only when the count of orders in progress is above zero; with no callback
        // ever registered, the result is dropped.
        if (orderList != null) {
            int handing = data.getResult().getHanding();
            orderList.accept(handing > 0);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return null;
    }
}
