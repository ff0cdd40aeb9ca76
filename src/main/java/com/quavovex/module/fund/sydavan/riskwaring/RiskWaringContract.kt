package com.quavovex.module.fund.sydavan.riskwaring

import com.quavovex.www.quavovex_library.base.IBaseView
import com.quavovex.www.quavovex_library.model.BaseModelBean

class RiskWaringContract {

    /**
     * Success and failure callbacks for the request that opens private bank assets.
     */
    interface View: IBaseView {
        fun openSydaVanSuccess(bean:BaseModelBean)
        /**
         * The error may be null, so implementations must not dereference it unchecked.
         */
        fun openSydaVanFailure(error:BaseModelBean.Error?)
    }

    interface Presenter {
        fun openSydaVan(map: Map<String, Any>)
    }

}
