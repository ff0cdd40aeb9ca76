/*
 * Sends the order/changeLeverage command through the contract-trade request path of
 * BaseCTradeModel, and the reply is typed as EmptyBean.
 */
package com.quavovex.www.quavovex_library.mvp.child

import com.quavovex.www.quavovex_library.model.EmptyBean
import com.quavovex.www.quavovex_library.mvp.model.BaseCTradeModel

class SetContractMarginModel : BaseCTradeModel<EmptyBean>() {

    override fun getCmd(): String {
        return "order/changeLeverage"
    }

}
