package com.quavovex.module.trade.contract.orders.constract;

import com.quavovex.module.trade.contract.orders.bean.ContractHistoryRecordDetailBean;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * View callbacks for loading a contract history record's detail; exactly one of success or fail is
 * expected per request.
 */
public interface ContractHistoryRecordDetailContract {

    interface View extends IBaseView {
        void detailSuccess(ContractHistoryRecordDetailBean bean);
        void detailFail(BaseModelBean.Error error);
    }
}
