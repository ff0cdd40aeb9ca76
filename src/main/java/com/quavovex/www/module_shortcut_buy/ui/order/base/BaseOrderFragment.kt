package com.quavovex.www.module_shortcut_buy.ui.order.base

import com.quavovex.www.quavovex_library.base.RxBaseFragment

abstract class BaseOrderFragment: RxBaseFragment(){

    /**
     * Each side fragment supplies its own order id storage.
     */
    abstract var mOrderId: String

}
