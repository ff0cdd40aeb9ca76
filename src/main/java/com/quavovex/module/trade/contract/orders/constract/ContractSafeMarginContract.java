package com.quavovex.module.trade.contract.orders.constract;

import com.quavovex.module.trade.contract.orders.bean.ContractSafeMarginBean;
import com.quavovex.www.quavovex_library.base.IBaseView;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

/**
 * View callbacks for the safe margin query; the failure method name is kept as spelled because
 * implementers override it.
 */
public class ContractSafeMarginContract {


    public interface View extends IBaseView {
        void safeMarginSuc(ContractSafeMarginBean bean);

        void safeMarginFaile(BaseModelBean.Error error);
    }
}
