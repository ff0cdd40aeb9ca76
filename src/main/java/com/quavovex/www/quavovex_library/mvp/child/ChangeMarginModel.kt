/*
 * Sends the order/changeMargin command through the contract-trade request path of BaseCTradeModel,
 * and the reply is typed as BaseModelBean.
 */
package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCTradeModel

class ChangeMarginModel : BaseCTradeModel<BaseModelBean>() {

    override fun getCmd(): String {
        return "order/changeMargin"
    }

}
