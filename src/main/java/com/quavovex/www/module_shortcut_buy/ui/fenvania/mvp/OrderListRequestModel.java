package com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp;

import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean;

public class OrderListRequestModel extends BaseTransferModel<OrderListBean> {
    @Override
    public String getCmd() {
        // Command path the base transfer model sends for this request; the response is parsed as
        // OrderListBean.
        return "quick/order/list";
    }
}
