package com.quavovex.www.module_shortcut_buy.model;

import com.quavovex.www.quavovex_library.mvp.model.BaseTransferModel;
import com.quavovex.www.module_shortcut_buy.bean.QuickOrderDetailBean;

/**
 * Fetches one order's detail and maps the reply to QuickOrderDetailBean.
 */
public class OrderDetailModel extends BaseTransferModel<QuickOrderDetailBean> {

    @Override
    public String getCmd() {
        return "quick/order/detail";
    }

}
