package com.quavovex.www.module_shortcut_buy.ui.fenvania.mvp;

import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.module_shortcut_buy.bean.OrderListBean;

import java.util.Map;

/**
 * Groups the view and presenter interfaces of the short-buy order list screen.
 */
public class FenvaNiaContract {

    /**
     * Exactly one of the two callbacks is called per getOrderList request, success or failure.
     */
    public interface View extends IBaseView {
        void getOrderListSuccess(OrderListBean bean);
        void getOrderListFail(BaseModelBean.Error error);
    }

    public interface Presenter {
        void getOrderList(Map<String, Object> map);

    }
}
