/*
 * Sends the order/open command through the contract-trade request path of BaseCTradeModel, and the
 * reply is typed as OpenOrderResultBean.
 */
package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.OpenOrderResultBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCTradeModel

class ContractOpenOrderModel : BaseCTradeModel<OpenOrderResultBean>() {

    override fun getCmd(): String {
        return "order/open"
    }

}
