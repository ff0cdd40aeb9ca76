package com.quavovex.module.trade.contract.orders.constract;

import com.quavovex.module.trade.contract.orders.bean.ContractOrderHistoryBean;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * View callbacks for loading a page of contract order history, split into a success and a fail
 * path.
 */
public interface ContractOrderHistoryListContract {

    interface View extends IBaseView {
        void success(ContractOrderHistoryBean bean);
        void fail(BaseModelBean.Error error);
    }


}
