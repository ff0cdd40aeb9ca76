package com.quavovex.www.module_shortcut_buy.model;

import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;
import com.quavovex.www.module_shortcut_buy.bean.OrderCancelBean;

/**
 * Calls the quick-buy order cancel command and maps the reply to OrderCancelBean.
 */
public class OrderCancelModel extends BaseTransferModel<OrderCancelBean> {

    @Override
    public String getCmd() {
        return "quick/order/cancel";
    }

}
